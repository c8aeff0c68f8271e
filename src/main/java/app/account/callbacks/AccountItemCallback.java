/*
 * Holds the state of one diary image upload until it is invoked. When invoked with a List result,
 * it passes that list to AccountFragment.finishDiaryImageUpload along with the stored download
 * items, diary item, fragment, user id and image count, and returns whatever that call returns.
 */
package app.account.callbacks;

import com.elnoto.minidiarynotes.homeActivity.AccountFragment;
import com.elnoto.minidiarynotes.models.DataItemDiary;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public final class AccountItemCallback implements Function1 {
    public final List downloadItems;
    public final DataItemDiary item;
    public final AccountFragment fragment;
    public final String userId;
    public final int validImageCount;

    public AccountItemCallback(ArrayList arrayList, DataItemDiary dataItemDiary, AccountFragment accountFragment, String str, int i) {
        this.downloadItems = arrayList;
        this.item = dataItemDiary;
        this.fragment = accountFragment;
        this.userId = str;
        this.validImageCount = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a List, or the cast throws ClassCastException.
        return AccountFragment.finishDiaryImageUpload(this.downloadItems, this.item, this.fragment, this.userId, this.validImageCount, (List) obj);
    }
}
