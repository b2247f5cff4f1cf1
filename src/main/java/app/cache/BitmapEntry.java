/*
 * Immutable cache record that pairs a bitmap with its metadata map and the byte count used as its
 * size.
 */
package app.cache;

import android.graphics.Bitmap;

import java.util.Map;

public final class BitmapEntry {
    public final Bitmap bitmap;
    public final Map metadata;
    public final int byteCount;

    public BitmapEntry(Bitmap bitmap, Map metadata, int byteCount) {
        this.bitmap = bitmap;
        this.metadata = metadata;
        this.byteCount = byteCount;
    }
}
