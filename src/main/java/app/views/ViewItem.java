/*
 * Pairs an Android View with a ListItem; both references are set once in the constructor and only
 * read afterward.
 */
package app.views;

import android.view.View;

import items.ListItem;

/* loaded from: classes.dex */
final class ViewItem {
    private final ListItem item;
    private final View view;

    public ViewItem(View view, ListItem item) {
        this.item = item;
        this.view = view;
    }

    public final ListItem getItem() {
        return this.item;
    }

    public final View getView() {
        return this.view;
    }
}
