/*
 * A Part that carries one Android Bitmap, stored as given and returned by getBitmap without
 * copying.
 */
package ai.generative;

import android.graphics.Bitmap;

public final class ImagePart implements Part {
    private final Bitmap bitmap;

    public ImagePart(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }
}
