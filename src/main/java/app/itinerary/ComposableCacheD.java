/*
 * Five static b_2 values, built once when the class loads. The first four are built from
 * ComposableSingletons lambdas 5 to 8 and the fifth from the shared SlotLambda.refreshSlot, each
 * with its own fixed key and false.
 */
package app.itinerary;

import W.b_2;

public abstract class ComposableCacheD {
    public static final b_2 firstEntry;
    public static final b_2 secondEntry;
    public static final b_2 thirdEntry;
    public static final b_2 fourthEntry;
    public static final b_2 fifthEntry;

    static {
        firstEntry = new b_2(1881795293, ComposableSingletons.INSTANCE.getLambda5(), false);
        secondEntry = new b_2(-204047522, ComposableSingletons.INSTANCE.getLambda6(), false);
        thirdEntry = new b_2(-1742745708, ComposableSingletons.INSTANCE.getLambda7(), false);
        fourthEntry = new b_2(1876381885, ComposableSingletons.INSTANCE.getLambda8(), false);
        fifthEntry = new b_2(-471402966, SlotLambda.refreshSlot, false);
    }


}
