package app.ui

import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import app.analytics.AnalyticsHelper

/**
 * The result callback of the notification-permission request: logs whether it was granted. The
 * library callbacks that R8 had merged into this class are not the app's and are left out.
 */
class CallbackDispatcher(
    val kind: Int,
) : ActivityResultCallback<Boolean> {

    override fun onActivityResult(granted: Boolean) {
        // Events are logged only when analytics is enabled and its instance exists.
        if (granted) {
            if (AnalyticsHelper.isEnabled) {
                AnalyticsHelper.firebaseAnalytics?.logEvent("notification_permission_granted", Bundle())
            }
        } else if (AnalyticsHelper.isEnabled) {
            AnalyticsHelper.firebaseAnalytics?.logEvent("notification_permission_denied", Bundle())
        }
    }
}
