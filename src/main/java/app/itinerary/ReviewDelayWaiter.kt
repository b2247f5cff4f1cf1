/*
 * Suspends the caller until the given view model's review delay completes.
 */
package app.itinerary

object ReviewDelayWaiter {
    suspend fun run(source: StopDetailViewModel) {
        source.awaitReviewDelay()
    }
}
