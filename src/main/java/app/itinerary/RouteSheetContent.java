/*
 * Builds a ClearQueryAction from the shared view model and state and hands it to L1_2.g with the
 * flags 196608 and 30. Kind 0 builds the action with code 0 and passes ComposableCacheB.a. Any
 * other kind builds it with code 1 and passes ComposableCacheB.c.
 */
package app.itinerary;

import K.L1_2;

import app.itinerary2.ItineraryViewModel;

public final class RouteSheetContent implements l3.p_2 {
    public final int kind;
    public final ItineraryViewModel provider;
    public final O.F0_2 state;

    public RouteSheetContent(ItineraryViewModel viewModel, O.F0_2 mutableState, int index) {
        this.kind = index;
        this.provider = viewModel;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                O.s_2 composer = (O.s_2) obj;
                if ((((Number) obj2).intValue() & 11) == 2 && composer.B()) {
                    composer.g();
                    break;
                } else {
                    // A fresh ClearQueryAction is allocated on every call that is not skipped.
                    // Nothing is kept between calls, unlike the actions that RouteRowContent
                    // stores through the composer.
                    L1_2.g(new ClearQueryAction(this.provider, this.state, 0), null, false, null, null, ComposableCacheB.a, composer, 196608, 30);
                    break;
                }
            }
            default: {
                O.s_2 composer = (O.s_2) obj;
                if ((((Number) obj2).intValue() & 11) == 2 && composer.B()) {
                    composer.g();
                    break;
                } else {
                    L1_2.g(new ClearQueryAction(this.provider, this.state, 1), null, false, null, null, ComposableCacheB.c, composer, 196608, 30);
                    break;
                }
            }
        }
        return T2.K_2.a;
    }
}
