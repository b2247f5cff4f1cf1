/*
 * Coroutine body that logs one Firebase Analytics screen_view event for the itinerary screen, with
 * screen_name and screen_class both set to itinerary_screen. The event is sent only when
 * AnalyticsHelper.isEnabled is true and its firebaseAnalytics instance is non-null; otherwise the
 * body does nothing. It never suspends and returns Unit.
 */
package app.itinerary;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.AnalyticsHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ItineraryScreenViewLogger extends SuspendLambda implements Function2 {
    public ItineraryScreenViewLogger(int i, Continuation completion) {
        super(i, completion);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // create always passes arity 2, whatever value this instance was built with.
        return new ItineraryScreenViewLogger(2, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ItineraryScreenViewLogger) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, so no event is logged in that case.
        ResultKt.throwOnFailure(obj);
        if (AnalyticsHelper.isEnabled) {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "itinerary_screen");
            bundle.putString("screen_class", "itinerary_screen");
            FirebaseAnalytics firebaseAnalytics = AnalyticsHelper.firebaseAnalytics;
            // The analytics instance can be null even when the enabled flag is set, and then
            // nothing is logged.
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("screen_view", bundle);
            }
        }
        return Unit.INSTANCE;
    }
}
