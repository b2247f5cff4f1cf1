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

/**
 * Variant 0 logs "message_dismissed" and any other variant logs "message_confirmed". Note that the
 * variant is the third constructor argument, not the first.
 */
public final class MessageActionLambda implements Function0 {
    public final int variant;
    public final MutableState showState;
    public final AppMessage message;

    public MessageActionLambda(AppMessage appMessage, MutableState mutableState, int i) {
        variant = i;
        this.message = appMessage;
        this.showState = mutableState;
    }

    // Hides the message and logs whether it was dismissed or confirmed.
    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    AppMessage message = this.message;
                    // The state is cleared before any logging, so the message hides even when
                    // analytics is off or has no instance.
                    showState.setValue(Boolean.FALSE);
                    String titleKey = message.getTitre();
                    Map params = MapsKt.mapOf(new Pair("title", titleKey));
                    // Nothing is logged unless AnalyticsHelper.isEnabled is true and
                    // AnalyticsHelper.analytics is non-null. The one-entry map becomes a Bundle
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
                    AppMessage message2 = this.message;
                    showState.setValue(Boolean.FALSE);
                    String titleKey2 = message2.getTitre();
                    Map params2 = MapsKt.mapOf(new Pair("title", titleKey2));
                    if (AnalyticsHelper.isEnabled) {
                        Bundle bundle2 = new Bundle();
                        for (Map.Entry entry2 : (Set<Map.Entry>) params2.entrySet()) {
                            bundle2.putString((String) entry2.getKey(), (String) entry2.getValue());
                        }
                        FirebaseAnalytics firebaseAnalytics2 = AnalyticsHelper.firebaseAnalytics;
                        if (firebaseAnalytics2 != null) {
                            firebaseAnalytics2.logEvent("message_confirmed", bundle2);
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
