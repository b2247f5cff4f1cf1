/*
 * Immutable a_2 subtype that carries one integer version value.
 */
package app.diskcache;

import E4.a_2;

public final class CacheMetadata extends a_2 {
    public final int version;

    public CacheMetadata(int version) {
        this.version = version;
    }
}
