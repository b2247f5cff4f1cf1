/*
 * Memory-tier LRU cache sized by each entry's stored byte count, which hands every entry leaving
 * it to the DiskCache held in the owner's e field.
 */
package app.cache;

import B.e1_2;

import androidx.collection.LruCache;

public final class EvictingLruCache extends LruCache {
    public final e1_2 owner;

    public EvictingLruCache(int i, e1_2 owner) {
        super(i);
        this.owner = owner;
    }

    @Override
    public final int sizeOf(Object key, Object value) {
        return ((BitmapEntry) value).byteCount;
    }

    // Evicted entries are handed over to the second cache tier.
    @Override
    public final void entryRemoved(boolean z, Object key, Object oldValue, Object newValue) {
        // LruCache calls this on eviction, removal and replacement alike, and z goes unread, so
        // every case is written to the disk tier.
        CacheKey cacheKey = (CacheKey) key;
        BitmapEntry bitmapEntry = (BitmapEntry) oldValue;
        ((DiskCache) this.owner.e).put(cacheKey, bitmapEntry.bitmap, bitmapEntry.metadata, bitmapEntry.byteCount);
    }
}
