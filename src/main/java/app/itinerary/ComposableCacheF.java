/*
 * Four static b_2 values created once at class load from the shared SlotLambda instances
 * settingsSlot, searchIcon, navSlot and backSlot, each with a fixed key and false.
 */
package app.itinerary;

import W.b_2;

public abstract class ComposableCacheF {
    public static final b_2 firstEntry;
    public static final b_2 secondEntry;
    public static final b_2 thirdEntry;
    public static final b_2 fourthEntry;

    static {
        firstEntry = new b_2(-1372935439, SlotLambda.settingsSlot, false);
        secondEntry = new b_2(686987058, SlotLambda.searchIcon, false);
        thirdEntry = new b_2(-1857821845, SlotLambda.navSlot, false);
        fourthEntry = new b_2(226834600, SlotLambda.backSlot, false);
    }
}
