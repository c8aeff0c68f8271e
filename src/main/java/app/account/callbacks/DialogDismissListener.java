/*
 * Dialog button listener with three branches, chosen by the kind given at construction. Each
 * branch only reads a static int from AccountFragment, IntroSigninActivity or
 * AppSettingsActivity.SettingsFragment and then returns, so a button press sets off no further
 * action from this class.
 */
package app.account.callbacks;

import android.content.DialogInterface;

import com.elnoto.minidiarynotes.homeActivity.AccountFragment;
import com.elnoto.minidiarynotes.introactivities.IntroSigninActivity;
import com.elnoto.minidiarynotes.settings.AppSettingsActivity;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogDismissListener(int i) {
        this.kind = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                int i2 = AccountFragment.DEFAULT_INDEX;
                return;
            case 1:
                int i3 = IntroSigninActivity.defaultValue;
                return;
            default:
                int i4 = AppSettingsActivity.SettingsFragment.DEFAULT_ZERO;
                return;
        }
    }
}
