/*
 * Loads lines from tamService into linesFlow. On any exception, linesFlow keeps its previous
 * value.
 */
package app.itinerary

internal class LinesFetcher (
    private val viewModel: StopDetailViewModel
) {
    suspend fun fetchLines() {
        try {
            val result = viewModel.tamService.getLines()
            viewModel.linesFlow.value = result
        } catch (e: Exception) {}
    }
}
