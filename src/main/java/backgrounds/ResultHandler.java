package backgrounds;

import kotlin.jvm.functions.Function1;

import backgroundpicker.BackgroundAdapter;
import com.elnoto.minidiarynotes.homeActivity.PhotoFragment;

public final class ResultHandler implements Function1 {
    public final int kind;
    public final Object payload;

    public ResultHandler(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke(final Object value) {
        Object owner;
        // kind 0 needs a Boolean value, and null fails on unboxing. The value itself is not used,
        // only payload as the background picker's adapter, which applies the choice by going home.
        switch (kind) {
            case 0:
                owner = this.payload;
                ((Boolean) value).booleanValue();
                BackgroundAdapter.Companion.navigateHomeAndFinish((BackgroundAdapter) owner);
                return kotlin.Unit.INSTANCE;
            // Any other kind needs payload to be a PhotoFragment.
            default:
                owner = this.payload;
                return PhotoFragment.onPhotoListLoaded((PhotoFragment) owner, (com.google.firebase.storage.ListResult) value);
        }
    }
}
