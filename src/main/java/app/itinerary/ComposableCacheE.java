/*
 * Five static b_2 values created once at class load. Three come from shared SlotLambda instances
 * (myLocationIcon, filterListIcon, menuSlot) and two from ComposableSingletons lambdas 9 and 10,
 * each paired with its own fixed key and false.
 */
package app.itinerary;

import W.b_2;

public abstract class ComposableCacheE {
    public static final b_2 firstEntry;
    public static final b_2 secondEntry;
    public static final b_2 thirdEntry;
    public static final b_2 fourthEntry;
    public static final b_2 fifthEntry;

    static {
        firstEntry = new b_2(-1721960651, SlotLambda.myLocationIcon, false);
        secondEntry = new b_2(2075379102, SlotLambda.filterListIcon, false);
        thirdEntry = new b_2(-1081723961, ComposableSingletons.INSTANCE.getLambda9(), false);
        fourthEntry = new b_2(1443771721, ComposableSingletons.INSTANCE.getLambda10(), false);
        fifthEntry = new b_2(1330316686, SlotLambda.menuSlot, false);
    }
}
