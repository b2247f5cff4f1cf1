/*
 * Click handler shared by two scroll-to-top buttons, chosen by kind. On each click it logs a
 * Firebase Analytics button_click event with that button's name, but only when
 * AnalyticsHelper.isEnabled is true and its analytics instance is non-null. It then launches a
 * ScrollToTopCoroutine for the list state on the given scope. Both branches follow the same steps
 * and differ only in the logged name.
 */
package app.itinerary;

import android.os.Bundle;

import androidx.compose.foundation.lazy.LazyListState;

import app.analytics.AnalyticsHelper;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ScrollToTopClick implements Function0<Unit> {
    /**
     * Chooses the branch: 0 logs lines_scroll_to_top, and 1 or any other value logs
     * stops_scroll_to_top.
     */
    public final int kind;
    public final CoroutineScope scope;
    public final LazyListState listState;

    public ScrollToTopClick(CoroutineScope scope, LazyListState listState, int i) {
        this.kind = i;
        this.scope = scope;
        this.listState = listState;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                CoroutineScope scope = this.scope;
                if (AnalyticsHelper.isEnabled) {
                    Bundle bundle = new Bundle();
                    bundle.putString("button_name", "lines_scroll_to_top");
                    FirebaseAnalytics firebaseAnalytics = AnalyticsHelper.firebaseAnalytics;
                    // The analytics instance can be null while enabled, and then the event is
                    // skipped but the launch below still happens.
                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.logEvent("button_click", bundle);
                    }
                }
                // The scroll is launched whether or not analytics ran; the click always yields
                // the unit result.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScrollToTopCoroutine(this.listState, null));
                return Unit.INSTANCE;
            default:
                // Same flow as the lines branch, but with its own button name.
                CoroutineScope scope2 = this.scope;
                if (AnalyticsHelper.isEnabled) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("button_name", "stops_scroll_to_top");
                    FirebaseAnalytics firebaseAnalytics2 = AnalyticsHelper.firebaseAnalytics;
                    if (firebaseAnalytics2 != null) {
                        firebaseAnalytics2.logEvent("button_click", bundle2);
                    }
                }
                BuildersKt.launch(scope2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScrollToTopCoroutine(this.listState, null));
                return Unit.INSTANCE;
        }
    }
}
