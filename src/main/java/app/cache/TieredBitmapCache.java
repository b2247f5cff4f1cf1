/*
 * Two-tier bitmap cache: lookups try the memory tier and fall back to the disk tier, writes go to
 * memory only, and trimming applies one size to both tiers.
 */
package app.cache;

import android.graphics.Bitmap;

import java.util.Map;

public final class TieredBitmapCache implements BitmapCache {
    public final MemoryCache memoryCache;
    public final DiskCache diskCache;

    public TieredBitmapCache(MemoryCache memoryCache, DiskCache diskCache) {
        this.memoryCache = memoryCache;
        this.diskCache = diskCache;
    }

    @Override
    public final CacheValue get(CacheKey cacheKey) {
        CacheValue cacheValue = this.memoryCache.get(cacheKey);
        // A memory hit never consults disk; disk is asked only when memory returns null.
        return cacheValue == null ? this.diskCache.get(cacheKey) : cacheValue;
    }

    @Override
    public final void put(CacheKey cacheKey, CacheValue cacheValue) {
        // Options and metadata pass through n3.a_2.L before they are stored under a new CacheKey.
        Map options = n3.a_2.L(cacheKey.options);
        CacheKey keyCopy = new CacheKey(cacheKey.key, options);
        Bitmap bitmap = cacheValue.bitmap;
        Map metadata = n3.a_2.L(cacheValue.metadata);
        this.memoryCache.put(keyCopy, bitmap, metadata);
    }

    @Override
    public final void trimToSize(int i) {
        this.memoryCache.trimToSize(i);
        this.diskCache.trimToSize(i);
    }
}
