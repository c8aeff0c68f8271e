package backgrounds;

import android.content.DialogInterface;

/**
 * Keeps index and title from creation time, so every click passes the same pair to
 * selectBackground; which is ignored.
 */
public final class ItemClickListener implements DialogInterface.OnClickListener {
    public final BackgroundHelper owner;
    public final int index;
    public final String title;

    public ItemClickListener(BackgroundHelper owner, int index, String title) {
        this.owner = owner;
        this.index = index;
        this.title = title;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        BackgroundHelper.selectBackground(owner, index, title);
    }
}
