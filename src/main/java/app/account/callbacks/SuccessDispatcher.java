/*
 * Routes a Play services task success result by kind. Kinds 0 to 3 treat the target as a Function1
 * and pass the result to it unchanged. Any other kind treats the target as an AuthRequest.Callback
 * and the result as an m_2, and passes on the value of that object's c() method.
 */
package app.account.callbacks;

import authflow.AuthRequest;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.m_2;
import com.elnoto.minidiarynotes.homeActivity.AccountFragment;
import com.elnoto.minidiarynotes.readnote.ReadNoteActivity;
import com.elnoto.minidiarynotes.settings.PasscodeActivity;

import kotlin.jvm.functions.Function1;

public final class SuccessDispatcher implements OnSuccessListener {
    public final Object target;
    public final int kind;

    public SuccessDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onSuccess(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                Function1 accountCallback = (Function1) obj2;
                // Kinds 0, 2 and 3 also read a screen's static int before invoking, but the
                // callback receives the same result it would receive in kind 1.
                int i2 = AccountFragment.DEFAULT_INDEX;
                accountCallback.invoke(obj);
                return;
            case 1:
                ((Function1) obj2).invoke(obj);
                return;
            case 2:
                Function1 readNoteCallback = (Function1) obj2;
                int i3 = ReadNoteActivity.DEFAULT_VALUE;
                readNoteCallback.invoke(obj);
                return;
            case 3:
                Function1 passcodeCallback = (Function1) obj2;
                int i4 = PasscodeActivity.DEFAULT_VALUE;
                passcodeCallback.invoke(obj);
                return;
            default:
                ((AuthRequest.Callback) obj2).onSuccess(((m_2) obj).c());
                return;
        }
    }
}
