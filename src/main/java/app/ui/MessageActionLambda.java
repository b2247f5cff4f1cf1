/*
 * Click handler for a displayed AppMessage: invoke sets the shared visibility state to false and,
 * when analytics is enabled and a Firebase instance exists, logs an event carrying the message
 * title. Variant 0 logs message_dismissed; every other variant logs message_confirmed, including
 * variant 1, which is the one MainContentLambda builds.
 */
package app.ui;

import androidx.compose.runtime.MutableState;

import app.analytics.AnalyticsHelper;

import com.google.firebase.analytics.FirebaseAnalytics;

import fr.gallalix.horairestrammontpellier.data.AppMessage;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

import android.os.Bundle;

import java.util.Map;
import java.util.Set;

public final class MessageActionLambda implements Function0 {
    /**
     * Fixed at construction; only 0 is told apart, and any other value takes the confirm branch.
     */
    public final int variant;
    /**
     * Owned by the caller's composition; invoke only ever writes Boolean.FALSE to it.
     */
    public final MutableState showState;
    /**
     * Only its title, read through getTitre, is used, as the event's title parameter.
     */
    public final AppMessage message;

    public MessageActionLambda(AppMessage message, MutableState showState, int variant) {
        this.variant = variant;
        this.message = message;
        this.showState = showState;
    }

    // Hides the message and logs whether it was dismissed or confirmed.
    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    // The state is cleared before the analytics check, so the message hides even
                    // when analytics is disabled or the Firebase instance is null.
                    showState.setValue(Boolean.FALSE);
                    Map params = MapsKt.mapOf(new Pair("title", message.getTitre()));
                    // Nothing is logged unless AnalyticsHelper.isEnabled is true and
                    // AnalyticsHelper.firebaseAnalytics is non-null. The one-entry map becomes a Bundle
                    // with the single string key "title".
                    if (AnalyticsHelper.isEnabled) {
                        Bundle bundle = new Bundle();
                        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                            bundle.putString((String) entry.getKey(), (String) entry.getValue());
                        }
                        FirebaseAnalytics firebaseAnalytics = AnalyticsHelper.firebaseAnalytics;
                        if (firebaseAnalytics != null) {
                            firebaseAnalytics.logEvent("message_dismissed", bundle);
                        }
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Same steps as variant 0; only the event name differs.
                    showState.setValue(Boolean.FALSE);
                    Map params = MapsKt.mapOf(new Pair("title", message.getTitre()));
                    if (AnalyticsHelper.isEnabled) {
                        Bundle bundle = new Bundle();
                        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                            bundle.putString((String) entry.getKey(), (String) entry.getValue());
                        }
                        FirebaseAnalytics firebaseAnalytics = AnalyticsHelper.firebaseAnalytics;
                        if (firebaseAnalytics != null) {
                            firebaseAnalytics.logEvent("message_confirmed", bundle);
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
