/*
 * One View.OnClickListener serves several screens. The kind fixed at construction chooses which
 * action runs and what type the stored target is cast to, so pairing a kind with a target of
 * another type throws ClassCastException on click. Kinds 0 to 5 each have their own branch, and
 * every other value falls to ViewClickHandler.
 */
package app.account.callbacks;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.content.Intent;
import android.view.View;

import com.elnoto.minidiarynotes.R;
import com.elnoto.minidiarynotes.homeActivity.PhotoFragment;
import com.elnoto.minidiarynotes.introactivities.ChooseThemeActivity;
import com.elnoto.minidiarynotes.introactivities.IntroSigninActivity;
import com.elnoto.minidiarynotes.settings.AdvancedPrintingActivity;
import com.elnoto.minidiarynotes.writenote.WriteNoteActivity;
import com.vungle.ads.K_2;

import handlers.ViewClickHandler;
import widgets.ClickTarget;

public final class ClickDispatcher2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickDispatcher2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                PhotoFragment.showProgressDialog((PhotoFragment) obj);
                return;
            case 1:
                ChooseThemeActivity chooseThemeActivity = (ChooseThemeActivity) obj;
                int i2 = ChooseThemeActivity.DEFAULT_COLOR;
                // Kind 1 starts the sign-in screen from the theme screen and does not finish the
                // current activity.
                chooseThemeActivity.startActivity(new Intent(chooseThemeActivity, IntroSigninActivity.class));
                return;
            case 2:
                AdvancedPrintingActivity.startPrinting((AdvancedPrintingActivity) obj);
                return;
            case 3:
                WriteNoteActivity writeNoteActivity = (WriteNoteActivity) obj;
                int i3 = WriteNoteActivity.DEFAULT_VALUE;
                writeNoteActivity.getClass();
                // Kind 3 asks a cancellable yes/no question using the title_inapp_permission_text
                // string. Yes goes through DialogActionListener with kind 3, which reaches that
                // listener's default branch and calls WriteNoteActivity.Companion.openImagePicker.
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(writeNoteActivity, R.style.AlertDialogCustom);
                alertDialogBuilder.setMessage(writeNoteActivity.getString(R.string.title_inapp_permission_text));
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setPositiveButton(R.string.title_yes, new DialogActionListener(writeNoteActivity, 3));
                alertDialogBuilder.setNegativeButton(R.string.title_no, new DialogButtonListener(writeNoteActivity, 3));
                alertDialogBuilder.create().show();
                return;
            case 4:
                // Kind 4 passes the target and the clicked view, unchanged, to K_2.d.
                K_2.d((K_2) obj, view);
                return;
            case 5:
                ClickTarget.onTargetClicked((ClickTarget) obj);
                return;
            default:
                // Any kind other than 0 to 5, for example 6 or -1, ends up here together with the
                // clicked view.
                ViewClickHandler.onViewClicked((ViewClickHandler) obj, view);
                return;
        }
    }
}
