/*
 * Holds eight static b_2 values, each built once when the class initialises from a fixed key, a
 * source lambda and false. Callers read the fields directly, and the abstract class is never
 * instantiated.
 */
package app.itinerary;

import W.b_2;

public abstract class ComposableCacheB {
    public static final b_2 firstEntry;
    public static final b_2 secondEntry;
    public static final b_2 thirdEntry;
    public static final b_2 fourthEntry;
    public static final b_2 fifthEntry;
    public static final b_2 sixthEntry;
    public static final b_2 seventhEntry;
    public static final b_2 eighthEntry;

    static {
        firstEntry = new b_2(714359973, SlotLambda.listSlot, false);
        secondEntry = new b_2(-1302371152, SlotLambda.headerSlot, false);
        thirdEntry = new b_2(1989759379, SlotLambda.emptyListSlot, false);
        fourthEntry = new b_2(-1971951783, SlotLambda.footerSlot, false);
        fifthEntry = new b_2(-396448183, SlotLambda.swapVertIcon, false);
        // From this entry on, the source is a ComposableSingletons getter rather than a shared
        // SlotLambda instance.
        sixthEntry = new b_2(298051578, ComposableSingletons.INSTANCE.getLambda0(), false);
        seventhEntry = new b_2(887679786, ComposableSingletons.INSTANCE.getLambda1(), false);
        eighthEntry = new b_2(197663218, ComposableSingletons.INSTANCE.getLambda2(), false);
    }
}
