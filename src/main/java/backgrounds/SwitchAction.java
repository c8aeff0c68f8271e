/*
 * Function0 whose invoke reads ChooseBackgroundActivity.defaultIndex when type is 0, or
 * HomeFragment.homeIndex for any other type, discards the value and returns Unit.
 */
package backgrounds;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.elnoto.minidiarynotes.backgrounds.ChooseBackgroundActivity;
import com.elnoto.minidiarynotes.homeActivity.HomeFragment;

public final class SwitchAction implements Function0<Unit> {
    public final int type;

    public SwitchAction(final int type) {
        this.type = type;
    }

    @Override
    public final Unit invoke() {
        switch (this.type) {
            case 0: {
                int defaultIndex = ChooseBackgroundActivity.defaultIndex;
                return Unit.INSTANCE;
            }
            default: {
                int homeIndex = HomeFragment.homeIndex;
                return Unit.INSTANCE;
            }
        }
    }
}
