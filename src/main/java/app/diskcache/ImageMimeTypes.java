/*
 * Fixed insertion-ordered set of four image MIME types, built once when the class loads.
 */
package app.diskcache;

import java.util.LinkedHashSet;

import kotlin.collections.MapsKt;

public abstract class ImageMimeTypes {
    public static final LinkedHashSet SUPPORTED_MIME_TYPES;

    static {
        String[] strArr = {"image/jpeg", "image/webp", "image/heic", "image/heif"};
        // mapCapacity sizes the backing table so the four entries fit without rehashing.
        LinkedHashSet linkedHashSet = new LinkedHashSet(MapsKt.mapCapacity(4));
        for (int i = 0; i < 4; i++) {
            linkedHashSet.add(strArr[i]);
        }
        SUPPORTED_MIME_TYPES = linkedHashSet;
    }
}
