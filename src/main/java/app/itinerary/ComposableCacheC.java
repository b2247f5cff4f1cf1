/*
 * Two static b_2 values, built once at class load from fixed keys and ComposableSingletons lambdas
 * 3 and 4.
 */
package app.itinerary;

import W.b_2;

public abstract class ComposableCacheC {
    public static final b_2 firstEntry;
    public static final b_2 secondEntry;

    static {
        firstEntry = new b_2(-1284754370, ComposableSingletons.INSTANCE.getLambda3(), false);
        secondEntry = new b_2(1686011189, ComposableSingletons.INSTANCE.getLambda4(), false);
    }
}
