package backgrounds;

import android.content.DialogInterface;

import backgroundpicker.BackgroundAdapter;

/**
 * Keeps index and title from creation time, so every click passes the same pair to
 * applyBackground; which is ignored.
 */
public final class ItemClickListener implements DialogInterface.OnClickListener {
    public final BackgroundAdapter owner;
    public final int index;
    public final String title;

    public ItemClickListener(BackgroundAdapter owner, int index, String title) {
        this.owner = owner;
        this.index = index;
        this.title = title;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        BackgroundAdapter.Companion.applyBackground(owner, index, title);
    }
}
