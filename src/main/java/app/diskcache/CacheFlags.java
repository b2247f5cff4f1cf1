/*
 * Immutable pair of a size limit and an on/off switch; EMPTY holds limit 0 and disabled.
 */
package app.diskcache;

public final class CacheFlags {
    public static final CacheFlags EMPTY = new CacheFlags(0, false);
    public final boolean enabled;
    public final int limit;

    public CacheFlags(int limit, boolean enabled) {
        this.enabled = enabled;
        this.limit = limit;
    }
}
