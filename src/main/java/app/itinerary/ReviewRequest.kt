/*
 * Asks for an in-app review when enabledFlow is true: it builds a task that fetches review info,
 * awaits it, then launches the review flow on the context as an Activity. Each outcome (no info,
 * shown, launch failed, unexpected error) logs its own analytics event when AnalyticsHelper is
 * enabled. Every path past the enabled check calls errorHandler.markReviewShown.
 */
package app.itinerary

import B.e1_2
import B3.w_2
import O.F0_2
import analytics.AnalyticsHelper
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import java.util.Locale
import o2.a_2
import o2.b_2
import o2.f_2
import o2.h_2
import reviewflow.ReviewFlowLauncher

class ReviewRequest(
    private val context: Context,
    private val errorHandler: StopsViewModel,
    private val enabledFlow: F0_2<Boolean>
) {
    /**
     * When disabled it returns at once, without logging or marking the review as shown.
     */
    suspend fun requestReview(): Unit {
        if (!enabledFlow.value) {
            return
        }
        
        try {
            // Falls back to the given context if applicationContext is null.
            val applicationContext = context.applicationContext ?: context
            val reviewManagerImpl = h_2(applicationContext)
            val reviewManagerDelegate = e1_2(reviewManagerImpl)
            
            // Used later to launch the review flow
            val reviewManager = ReviewFlowLauncher(reviewManagerDelegate, 12)
            
            // Request the review info from the Play Store service
            val client = reviewManagerDelegate.e as h_2
            h_2.c.a("requestInAppReview (%s)", client.b)
            // With no client.a the task fails at once with Status code -1; otherwise a
            // TaskCompletionSource is registered with the connection and its task is returned.
            val task: Task<b_2> = if (client.a == null) {
                if (Log.isLoggable("PlayCore", 6)) {
                    w_2.b(h_2.c.e, "Play Store app is either not installed or not the official version")
                }
                val errorMessages = q2.b_2.a
                // The text after the colon is empty unless q2.b_2.a has an entry for -1, so the
                // message can be just "Review Error(-1): ".
                val message = String.format(
                    Locale.getDefault(),
                    "Review Error(%d): %s",
                    -1,
                    if (!errorMessages.containsKey(-1)) ""
                    else (errorMessages[-1] as String) +
                        " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" +
                        (q2.b_2.b[-1] as String) + ")"
                )
                Tasks.forException<b_2>(a_2(Status(-1, message)))
            } else {
                val source = TaskCompletionSource<b_2>()
                val connection = client.a
                val request = f_2(client, source, source, 0)
                // Adding the source to connection.e and attaching its completion listener both
                // happen while holding connection.f.
                synchronized(connection.f) {
                    connection.e.add(source)
                    source.task.addOnCompleteListener(e1_2(22, connection, source))
                }
                synchronized(connection.f) {
                    // getAndIncrement returns the count before this call, so any value above zero
                    // means an earlier request already incremented it; that case only logs.
                    if (connection.k.getAndIncrement() > 0) {
                        if (Log.isLoggable("PlayCore", 3)) {
                            w_2.b(connection.b.e, "Already connected to the service.")
                        }
                    }
                }
                // The request is posted to the handler returned by connection.a(), so source.task
                // completes later, not inside this call.
                connection.a().post(f_2(connection, source, request, 1))
                source.task
            }
            
            val reviewInfo = AnalyticsHelper.awaitTask(task) as b_2?
            
            if (reviewInfo == null) {
                println("In-App Review: No review info available")
                if (AnalyticsHelper.isEnabled) {
                    val bundle = Bundle()
                    AnalyticsHelper.firebaseAnalytics?.logEvent("in_app_review_info_null", bundle)
                }
            } else {
                // This inner try keeps launch errors, including a failed Activity cast when
                // context is not an Activity, out of the outer catch, so they log
                // in_app_review_launch_failed.
                try {
                    // Cast context to Activity for launchReviewFlow
                    val activity = context as android.app.Activity
                    reviewManager.launchReviewFlow(activity, reviewInfo)
                    if (AnalyticsHelper.isEnabled) {
                        val bundle = Bundle()
                        AnalyticsHelper.firebaseAnalytics?.logEvent("in_app_review_shown", bundle)
                    }
                } catch (e: Exception) {
                    println("In-App Review: Failed to launch review flow: ${e.message}")
                    // A null exception message is sent as an empty string.
                    val params = mapOf("error" to (e.message ?: ""))
                    if (AnalyticsHelper.isEnabled) {
                        val bundle = Bundle()
                        for ((key, value) in params) {
                            bundle.putString(key, value)
                        }
                        AnalyticsHelper.firebaseAnalytics?.logEvent("in_app_review_launch_failed", bundle)
                    }
                }
            }
            
            // Mark review as shown to prevent showing it again
            errorHandler.markReviewShown()
        } catch (e: Exception) {
            println("In-App Review: Unexpected error: ${e.message}")
            val params = mapOf("error" to (e.message ?: ""))
            if (AnalyticsHelper.isEnabled) {
                val bundle = Bundle()
                for ((key, value) in params) {
                    bundle.putString(key, value)
                }
                AnalyticsHelper.firebaseAnalytics?.logEvent("in_app_review_request_failed", bundle)
            }
            // Marking here as well means a request that failed is still recorded as shown.
            errorHandler.markReviewShown()
        }
    }
}
