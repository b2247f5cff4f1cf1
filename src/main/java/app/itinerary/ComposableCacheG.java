/*
 * One static b_2, built once at class load from SlotLambda.closeIcon.
 */
package app.itinerary;

import W.b_2;

public abstract class ComposableCacheG {
    public static final b_2 entry;

    static {
        entry = new b_2(1411562640, SlotLambda.closeIcon, false);
    }
}
