/*
 * Dialog button listener that routes by kind. Kinds 0, 1 and 2 call AccountFragment statics that
 * hide the progress bar, hide progress after an action, or open the image picker. Every other kind
 * opens the image picker of a WriteNoteActivity target.
 */
package app.account.callbacks;

import android.content.DialogInterface;

import com.elnoto.minidiarynotes.homeActivity.AccountFragment;
import com.elnoto.minidiarynotes.writenote.WriteNoteActivity;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogActionListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.kind;
        Object obj = this.target;
        switch (i2) {
            case 0:
                AccountFragment.hideProgressBar((AccountFragment) obj);
                return;
            case 1:
                AccountFragment.hideProgressAfterAction((AccountFragment) obj);
                return;
            case 2:
                AccountFragment.openImagePicker((AccountFragment) obj);
                return;
            default:
                // ClickDispatcher2 creates this listener with kind 3, and that value reaches this
                // branch.
                WriteNoteActivity.Companion.openImagePicker((WriteNoteActivity) obj);
                return;
        }
    }
}
