/*
 * Loads the schedules of the viewed stop into the view model. On failure it clears them, reports
 * the exception to Crashlytics along with the stop's id and name, and sets an error message.
 */
package app.itinerary

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CancellationException

internal class ScheduleFetcher (
    private val viewModel: StopDetailViewModel
) {
    suspend fun fetchSchedules() {
        // Clearing the error first lets each attempt start without a stale message and lets the
        // compareAndSet below write.
        viewModel.mutableError.value = null
        try {
            val response = viewModel.lineDataSource.getStopSchedules(viewModel.stop.logicalStop)
            viewModel.mutableSchedules.value = response
        } catch (e: Exception) {
            // A cancelled fetch is no failure: the cancellation goes on to the caller.
            if (e is CancellationException) throw e
            viewModel.mutableSchedules.value = null
            println(e.message)
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().apply {
                setCustomKey("action", "fetch_schedules")
                setCustomKey("stop_id", viewModel.stop.id)
                setCustomKey("stop_name", viewModel.stop.name)
                recordException(e)
            }
            // Writes the message only while the error is still null, so an error set by someone
            // else in the meantime is kept.
            viewModel.mutableError.compareAndSet(null, "Unable to fetch schedules")

        }
    }
}
