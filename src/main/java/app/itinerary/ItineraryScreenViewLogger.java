package app.itinerary;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class ItineraryScreenViewLogger extends a3.j_2 implements l3.p_2 {
    public ItineraryScreenViewLogger(int i, Y2.e_2 completion) {
        super(i, completion);
    }

    @Override // a3.a_2
    public final Y2.e_2 create(Object obj, Y2.e_2 completion) {
        // Ignores the arity passed to the constructor and always rebuilds with 2.
        return new ItineraryScreenViewLogger(2, completion);
    }

    @Override // l3.p_2
    public final Object invoke(Object obj, Object obj2) {
        return ((ItineraryScreenViewLogger) create((w3.K_2) obj, (Y2.e_2) obj2)).invokeSuspend(T2.K_2.a);
    }

    /**
     * Logs one screen_view per run, but only when analytics is enabled and an instance exists.
     */
    @Override // a3.a_2
    public final Object invokeSuspend(Object obj) {
        Z2.a_2 suspended = Z2.a_2.COROUTINE_SUSPENDED;
        n3.a_2.J(obj);
        if (E4.a_2.j) {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "itinerary_screen");
            bundle.putString("screen_class", "itinerary_screen");
            FirebaseAnalytics firebaseAnalytics = E4.a_2.i;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("screen_view", bundle);
            }
        }
        return T2.K_2.a;
    }
}
