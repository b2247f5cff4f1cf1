package app.analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The one place through which screen views and events go to Firebase Analytics. Callers check
 * [isEnabled] and log through [firebaseAnalytics]; both stay unset until [initialize] succeeds.
 */
object AnalyticsHelper {
    @JvmField
    var isEnabled: Boolean = false

    @JvmField
    var firebaseAnalytics: FirebaseAnalytics? = null

    @JvmStatic
    fun initialize(context: Context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        isEnabled = true
    }
}
