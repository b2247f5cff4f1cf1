/*
 * Calls FavoritesTabKt.EmptyState when mode is 0 and ItineraryScreenKt.LoadingIndicator for any
 * other mode. It passes the caller's composer and a flags value derived from the stored one, and
 * never reads the $changed argument.
 */
package app.itinerary;

import O.s_2;
import O.y_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Relance l'un de deux composables avec les drapeaux de changement reçus (mode 0 ou autre).
 */
public final class ParamLambda implements Function2 {
    public final int mode;
    public final int changedFlags;

    /**
     * The flags come first and the mode second, the reverse of the field order.
     */
    public ParamLambda(int changedFlags, int mode) {
        this.mode = mode;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        int changed = this.mode;
        Unit u;
        switch (changed) {
            case 0:
                // Sets bit 0 of the stored flags before y_2.K, so 4 becomes 5 and 5 stays 5.
                FavoritesTabKt.EmptyState(y_2.K(this.changedFlags | 1), (s_2) $composer);
                u = Unit.INSTANCE;
                break;
            default:
                ItineraryScreenKt.LoadingIndicator(y_2.K(this.changedFlags | 1), (s_2) $composer);
                u = Unit.INSTANCE;
                break;
        }
        return u;
    }
}
