package backgrounds;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.elnoto.minidiarynotes.backgrounds.ChooseBackgroundActivity;

/**
 * Function0 that calls showPremiumOrThemeDialog on the activity it was created with, then returns Unit.
 */
public final class ChooseBackgroundCallback implements Function0<Unit> {
    public final ChooseBackgroundActivity activity;

    public ChooseBackgroundCallback(ChooseBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        int defaultIndex = ChooseBackgroundActivity.defaultIndex;
        this.activity.showPremiumOrThemeDialog();
        return Unit.INSTANCE;
    }
}
