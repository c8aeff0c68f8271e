/*
 * One Play services OnSuccessListener class is shared by several callers, and the tag set at
 * construction chooses how the task result reaches the callback. Tags 0 and 1 pass both the
 * callback and the result to static helpers on the photo memories and diary adapters. Tags 2 to 5,
 * and any other tag, invoke the callback directly with the result.
 */
package com.elnoto.minidiarynotes.adapters;

import kotlin.jvm.functions.Function1;

import com.google.android.gms.tasks.OnSuccessListener;
import com.elnoto.minidiarynotes.homeActivity.AccountFragment;
import com.elnoto.minidiarynotes.homeActivity.HomeMainActivity;
import com.elnoto.minidiarynotes.homeActivity.PhotoFragment;
import com.elnoto.minidiarynotes.settings.PasscodeActivity;

public final class SuccessDispatcher implements OnSuccessListener {
    public final int tag;
    /**
     * Raw Function1, so the result is handed over without a type check here; any check happens
     * inside the callback itself.
     */
    public final Function1 callback;

    public SuccessDispatcher(int tag, Function1 callback) {
        this.tag = tag;
        this.callback = callback;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object result) {
        int tag = this.tag;
        Function1 callback = this.callback;
        // The tag tells which caller registered this listener.
        switch (tag) {
            case 0:
                RecyclerAdapterPhotoMemoriesSub.invokeDialogCallback(callback, result);
                return;
            case 1:
                DiaryAdapter.invokeCallback(callback, result);
                return;
            // Tags 2 to 5 and the default branch act alike: each calls callback with the result,
            // so callback must be non-null for them or a NullPointerException is thrown.
            case 2: {
                int accountIndex = AccountFragment.DEFAULT_INDEX;
                callback.invoke(result);
                return;
            }
            case 3: {
                int accountIndex = AccountFragment.DEFAULT_INDEX;
                callback.invoke(result);
                return;
            }
            case 4: {
                int homeValue = HomeMainActivity.NONE;
                callback.invoke(result);
                return;
            }
            case 5: {
                int photoValue = PhotoFragment.DEFAULT_VALUE;
                callback.invoke(result);
                return;
            }
            default: {
                int passcodeMode = PasscodeActivity.DEFAULT_MODE;
                callback.invoke(result);
                return;
            }
        }
    }
}
