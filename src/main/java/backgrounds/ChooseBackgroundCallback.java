package backgrounds;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.elnoto.minidiarynotes.backgrounds.ChooseBackgroundActivity;

/**
 * Function0 that calls onChooseCallback on the activity it was created with, then returns Unit.
 */
public final class ChooseBackgroundCallback implements Function0 {
    public final ChooseBackgroundActivity activity;

    public ChooseBackgroundCallback(ChooseBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int defaultIndex = ChooseBackgroundActivity.defaultIndex;
        this.activity.onChooseCallback();
        return Unit.INSTANCE;
    }
}
