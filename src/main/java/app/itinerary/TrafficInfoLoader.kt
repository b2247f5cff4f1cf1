package app.itinerary

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/** Loads the traffic messages of a line, by its commercial id, into the view model's traffic. */
class TrafficInfoLoader(
    private val viewModel: LineViewModel,
    private val commercialId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.trafficState.value = viewModel.trafficService.getTrafficInfo(commercialId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The traffic list stays empty when the request fails.
            e.printStackTrace()
        }
    }
}
