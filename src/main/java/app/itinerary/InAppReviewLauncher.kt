/*
 * Runs a single in-app review attempt as a suspend call. It first gets a review-info task, which
 * fails at once when the manager has no service connection; otherwise it is completed through a
 * runnable posted to the connection's handler. It then awaits that task, launches the review flow
 * on the context as an Activity and logs the outcome to analytics when that is enabled. Every run
 * past the enabled check ends by launching MarkReadyOnCompletion in the view model's scope.
 */
package app.itinerary

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper
import app.delegate.ReviewDelegate
import app.flow.FlowLauncher
import app.itinerary2.ItineraryViewModel
import app.itinerary2.MarkReadyOnCompletion
import app.logging.ReviewLogger
import app.review.PlayReviewManager
import app.review.ReviewException
import app.review.ReviewInfo
import app.review.ReviewTaskRunnable
import app.reviewerrors.ReviewErrorCodes
import app.state.StateHolder
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import java.util.Locale

/**
 * Requests review info and launches the in-app review flow when
 * [reviewEnabled] is set. The outcome is reported to analytics and the
 * view model is notified afterwards, also when the request failed.
 */
internal class InAppReviewLauncher(
    private val context: Context,
    private val viewModel: ItineraryViewModel,
    private val reviewEnabled: StateHolder<Boolean>,
) {

    /**
     * When reviewEnabled is false the call returns at once, logs nothing and does not reach the
     * view model.
     */
    suspend fun launch() {
        if (!reviewEnabled.value) return
        try {
            // The manager gets the application context when there is one; context itself is still
            // needed below as the Activity.
            val ctx = context.applicationContext ?: context
            val delegate = ReviewDelegate(PlayReviewManager(ctx))
            val flowLauncher = FlowLauncher(delegate, 12)
            // Casts the delegate's target back to the manager created just above.
            val manager = delegate.target as PlayReviewManager
            val logger = PlayReviewManager.logger
            logger.info("requestInAppReview (%s)", manager.packageName)
            val connection = manager.connection
            val infoTask: Task<ReviewInfo?> = if (connection == null) {
                // No usable Play Store: fail the request with error code -1.
                if (Log.isLoggable("PlayCore", 6)) {
                    ReviewLogger.log(
                        logger.tag,
                        "Play Store app is either not installed or not the official version",
                    )
                }
                val messages = ReviewErrorCodes.messages
                // If messages has no entry for -1, the text stops after the colon, as in "Review
                // Error(-1): ".
                val errorText = String.format(
                    Locale.getDefault(), "Review Error(%d): %s", -1,
                    if (!messages.containsKey(-1)) ""
                    else messages[-1] +
                        " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" +
                        ReviewErrorCodes.anchors[-1] + ")",
                )
                // The task has already failed, so the await below throws ReviewException, which
                // the outer catch logs as in_app_review_request_failed.
                Tasks.forException(ReviewException(Status(-1, errorText)))
            } else {
                // The awaited task completes only when something sets this source.
                val source = TaskCompletionSource<ReviewInfo?>()
                val requestRunnable = ReviewTaskRunnable(manager, source, source, 0)
                // The source is registered and its completion listener attached under the
                // connection lock, so both are in place before the request is posted.
                synchronized(connection.lock) {
                    connection.pendingSources.add(source)
                    source.task.addOnCompleteListener(ReviewDelegate(22, connection, source))
                }
                synchronized(connection.lock) {
                    // getAndIncrement returns the previous count, so the first request sees 0 and
                    // logs nothing, while later ones see 1 or more; each call raises the count by
                    // one.
                    if (connection.bindCount.getAndIncrement() > 0) {
                        val connectionLogger = connection.logger
                        if (Log.isLoggable("PlayCore", 3)) {
                            ReviewLogger.log(connectionLogger.tag, "Already connected to the service.")
                        }
                    }
                }
                // The request runnable is wrapped and posted, so it runs later on the connection
                // handler's thread and not in this coroutine.
                connection.handler().post(ReviewTaskRunnable(connection, source, requestRunnable, 1))
                source.task
            }
            // Suspends until the task finishes; a failed task throws here and goes to the outer
            // catch.
            val info = infoTask.await()
            // A null result launches no flow and only logs an analytics event.
            if (info == null) {
                if (AnalyticsHelper.analyticsEnabled) {
                    AnalyticsHelper.firebaseAnalytics?.logEvent("in_app_review_info_null", Bundle())
                }
            } else {
                try {
                    // If context is not an Activity, the cast throws and the inner catch logs
                    // in_app_review_launch_failed rather than a request failure.
                    val activity = context as Activity
                    flowLauncher.launch(activity, info)
                    if (AnalyticsHelper.analyticsEnabled) {
                        AnalyticsHelper.firebaseAnalytics?.logEvent("in_app_review_shown", Bundle())
                    }
                } catch (e: Exception) {
                    if (AnalyticsHelper.analyticsEnabled) {
                        val b = mapOf(
                            "error" to `e`.message.orEmpty(),
                        )
                        // When the exception has no message, the error parameter is an empty
                        // string.
                        AnalyticsHelper.firebaseAnalytics?.logEvent("in_app_review_launch_failed", Bundle().apply { b.forEach { (k, v) -> putString(k, v) } })
                    }
                }
            }
            // Launched in the view model's own scope, so it does not run in the caller's
            // coroutine.
            viewModel.viewModelScope.launch { MarkReadyOnCompletion(viewModel) }
        } catch (e: Exception) {
            if (AnalyticsHelper.analyticsEnabled) {
                val b = mapOf(
                    "error" to `e`.message.orEmpty(),
                )
                AnalyticsHelper.firebaseAnalytics?.logEvent("in_app_review_request_failed", Bundle().apply { b.forEach { (k, v) -> putString(k, v) } })
            }
            // The failure path ends with the same launch as the success path.
            viewModel.viewModelScope.launch { MarkReadyOnCompletion(viewModel) }
        }
    }
}
