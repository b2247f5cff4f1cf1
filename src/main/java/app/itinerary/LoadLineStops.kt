/*
 * Entry point for loading a line: clears the previous message, then runs FetchLineStops in a child
 * scope. Cancellation is rethrown to the caller. Any other exception replaces the message with a
 * generic error.
 */
package app.itinerary

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope

class LoadLineStops(private val viewModel: LineViewModel) {
    suspend fun run() {
        try {

            println("Fetching stops for line ${viewModel.line.id}")

            // Clear any previous message
            viewModel.messageState.value = null


            coroutineScope {
                FetchLineStops(viewModel).run()
            }

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {

            viewModel.messageState.value = "An error occurred while fetching stops"

            e.printStackTrace()

        }
    }
}
