package app.itinerary;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class ScrollToTopClick implements l3.a_2 {
    public final int kind;
    public final B3.e_2 scope;
    public final t.F_2 viewModel;

    public ScrollToTopClick(B3.e_2 scope, t.F_2 viewModel, int i) {
        this.kind = i;
        this.scope = scope;
        this.viewModel = viewModel;
    }

    @Override // l3.a_2
    public final Object invoke() {
        // kind 0 handles the lines list; any other value takes the stops branch.
        switch (this.kind) {
            case 0:
                B3.e_2 scope = this.scope;
                // Logs only when the analytics flag is set and an instance exists; otherwise it is
                // skipped silently.
                if (E4.a_2.j) {
                    Bundle bundle = new Bundle();
                    bundle.putString("button_name", "lines_scroll_to_top");
                    FirebaseAnalytics firebaseAnalytics = E4.a_2.i;
                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.logEvent("button_click", bundle);
                    }
                }
                // The refresh is launched whether or not analytics ran; the click always yields
                // the unit result.
                w3.M_2.j(scope, null, 0, new RefreshCoroutine(this.viewModel, null), 3);
                return T2.K_2.a;
            default:
                // Same flow as the lines branch, but with its own button name and refresh task.
                B3.e_2 scope2 = this.scope;
                if (E4.a_2.j) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("button_name", "stops_scroll_to_top");
                    FirebaseAnalytics firebaseAnalytics2 = E4.a_2.i;
                    if (firebaseAnalytics2 != null) {
                        firebaseAnalytics2.logEvent("button_click", bundle2);
                    }
                }
                w3.M_2.j(scope2, null, 0, new ScheduleRefreshContinuation(this.viewModel, null), 3);
                return T2.K_2.a;
        }
    }
}
