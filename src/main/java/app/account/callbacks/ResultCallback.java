/*
 * Function1 callback for cached-image cleanup. The constructor used fixes the kind, so the target
 * always has the type its branch casts to. Kind 0 calls PhotoFragment.removeCachedPhotoAndNext
 * with the stored index, and kind 1 calls PasscodeActivity.clearCachedImage.
 */
package app.account.callbacks;

import com.elnoto.minidiarynotes.homeActivity.PhotoFragment;
import com.elnoto.minidiarynotes.settings.PasscodeActivity;

import kotlin.jvm.functions.Function1;

public final class ResultCallback implements Function1 {
    public final int imageIndex;
    public final Object target;
    public final int kind;

    /**
     * The order of the arguments tells the two constructors apart: putting the index first selects
     * kind 1 and the PasscodeActivity branch.
     */
    public ResultCallback(int i, PasscodeActivity passcodeActivity) {
        this.kind = 1;
        this.imageIndex = i;
        this.target = passcodeActivity;
    }

    public ResultCallback(PhotoFragment photoFragment, int i) {
        this.kind = 0;
        this.target = photoFragment;
        this.imageIndex = i;
    }

    @Override
    public final Object invoke(Object obj) {
        Object obj2 = this.target;
        int i = this.kind;
        int i2 = this.imageIndex;
        switch (i) {
            case 0:
                return PhotoFragment.removeCachedPhotoAndNext((PhotoFragment) obj2, i2);
            default:
                return PasscodeActivity.clearCachedImage(i2, (PasscodeActivity) obj2);
        }
    }
}
