package app.itinerary

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.State
import app.analytics.AnalyticsHelper
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.tasks.await

/**
 * Lance la boîte de dialogue native d'évaluation Google Play In-App Review.
 */
object InAppReview {
    suspend fun launch(
        context: Context,
        onFinished: suspend () -> Unit,
        enabledFlow: State<Boolean>
    ) {
        // When disabled, this returns without calling onFinished.
        if (!enabledFlow.value) return
        try {
            val reviewManager = ReviewManagerFactory.create(context)
            val reviewInfo = reviewManager.requestReviewFlow().await()
            if (reviewInfo == null) {
                if (AnalyticsHelper.isEnabled) {
                    AnalyticsHelper.firebaseAnalytics?.logEvent("in_app_review_info_null", Bundle())
                }
            } else {
                try {
                    // The context must be an Activity. A failed cast lands in the catch below and
                    // is logged as a launch failure.
                    reviewManager.launchReviewFlow(context as Activity, reviewInfo).await()
                    if (AnalyticsHelper.isEnabled) {
                        AnalyticsHelper.firebaseAnalytics?.logEvent("in_app_review_shown", Bundle())
                    }
                } catch (e: Exception) {
                    if (AnalyticsHelper.isEnabled) {
                        // A null exception message is logged as an empty string.
                        val params = Bundle().apply { putString("error", e.message ?: "") }
                        AnalyticsHelper.firebaseAnalytics?.logEvent("in_app_review_launch_failed", params)
                    }
                }
            }
            // Reached after a null review info or a launch failure. The outer catch also calls
            // this, so every path past the enabled check ends by calling onFinished.
            onFinished()
        } catch (e: Exception) {
            if (AnalyticsHelper.isEnabled) {
                val params = Bundle().apply { putString("error", e.message ?: "") }
                AnalyticsHelper.firebaseAnalytics?.logEvent("in_app_review_request_failed", params)
            }
            onFinished()
        }
    }
}
