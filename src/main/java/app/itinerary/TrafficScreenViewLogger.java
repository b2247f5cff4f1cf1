/*
 * Coroutine body that records one Firebase screen_view for the traffic info screen when analytics
 * are enabled. invoke builds a fresh instance through create and runs invokeSuspend on it directly
 * with Unit, so the logging finishes inside that call and Unit is returned.
 */
package app.itinerary;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsHelper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import util.Utils;

public final class TrafficScreenViewLogger extends SuspendLambda implements Function2 {

    public TrafficScreenViewLogger(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The value argument is ignored; every copy is a new lambda of arity 2 with no captured
        // state.
        return new TrafficScreenViewLogger(2, completion);
    }

    @Override
    public final Object invoke(Object oCoroutineScope, Object oContinuation) {
        TrafficScreenViewLogger logger = (TrafficScreenViewLogger) create((CoroutineScope) oCoroutineScope, (Continuation) oContinuation);
        Unit unit = Unit.INSTANCE;
        logger.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The incoming result goes through Utils.throwOnFailure before any logging.
        Utils.throwOnFailure($result);

        if (AnalyticsHelper.analyticsEnabled) {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "traffic_info_screen");
            bundle.putString("screen_class", "traffic_info_screen");

            FirebaseAnalytics firebaseAnalyticsInstance = AnalyticsHelper.firebaseAnalytics;
            // When analytics are enabled but no FirebaseAnalytics instance is set, the bundle is
            // built and then dropped, and nothing is logged.
            if (firebaseAnalyticsInstance != null) {
                firebaseAnalyticsInstance.logEvent("screen_view", bundle);
            }
        }

        return Unit.INSTANCE;
    }

}
