/*
 * Handles a dialog button click in one of two ways, chosen by kind at construction; the clicked
 * button index is ignored. Kind 0 opens the image picker of a ChooseBackgroundActivity. Any other
 * kind shows a cancellable Material dialog whose negative button goes to a NoteDialogListener for
 * the activity and whose positive button goes to DialogButtonListener(1).
 */
package backgrounds;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.elnoto.minidiarynotes.backgrounds.ChooseBackgroundActivity;
import com.elnoto.minidiarynotes.writenote.WriteNoteActivity;

import dialogs.DialogButtonListener;
import noteeditor.NoteDialogListener;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final AppCompatActivity activity;

    public DialogClickListener(final AppCompatActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Each branch casts activity to its own type, so the activity given to the constructor
        // must match kind or a ClassCastException is thrown.
        switch (this.kind) {
            case 0:
                ChooseBackgroundActivity.launchImagePicker((ChooseBackgroundActivity) this.activity);
                break;
            default:
                WriteNoteActivity activity = (WriteNoteActivity) this.activity;
                int noteIndex = WriteNoteActivity.noteIndex;
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, 2132083470);
                dialogBuilder.setMessage(2132017918);
                dialogBuilder.setCancelable(true);

                DialogInterface.OnClickListener discardOnClick =
                    new NoteDialogListener(activity);
                dialogBuilder.setNegativeButton(2132017406, discardOnClick);
                dialogBuilder.setPositiveButton(2132017334, new DialogButtonListener(1));

                dialogBuilder.create().show();
        }
    }
}
