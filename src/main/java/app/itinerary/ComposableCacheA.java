package app.itinerary;

import W.b_2;

/**
 * Lambdas composables partagées, créées une seule fois à partir des instances de {@link SlotLambda}.
 */
public abstract class ComposableCacheA {
    public static final b_2 firstLambda;
    public static final b_2 secondLambda;

    static {
        // Created once when the class initializes; each entry wraps one shared SlotLambda instance
        // with its own fixed key.
        firstLambda = new b_2(354637531, SlotLambda.titleBar, false);
        secondLambda = new b_2(-1644222564, SlotLambda.homeSlot, false);
    }

}
