/*
 * Factory that creates a PermitAcquirer for each call to create, passing the store's a value, the
 * options, the factory's single permits object and its policy. The permits object is built once,
 * from maxSize and 0, so every acquirer from one factory shares it. Equality depends only on type,
 * so any two factories are equal and have the same hash.
 */
package app.diskcache;

import F3.i_2;
import F3.j_2;
import K1.s_2;
import Q1.o_2;

public final class FetcherFactory implements Acquirer.Factory {
    public final i_2 permits;
    public final AcquirerPolicy policy;

    public FetcherFactory(int maxSize, AcquirerPolicy policy) {
        this.policy = policy;
        int defaultPermits = j_2.a;
        this.permits = new i_2(maxSize, 0);
    }

    @Override
    public final PermitAcquirer create(s_2 store, o_2 options) {
        return new PermitAcquirer(store.a, options, this.permits, this.policy);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof FetcherFactory;
    }

    @Override
    public final int hashCode() {
        return FetcherFactory.class.hashCode();
    }
}
