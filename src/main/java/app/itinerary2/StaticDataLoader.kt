package app.itinerary2

import fr.gallalix.horairestrammontpellier.model.StopTime
import fr.gallalix.horairestrammontpellier.network.NetworkModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StaticDataLoader(
    private val viewModel: TransitViewModel,
    private val initialLoad: Boolean
) {
    /**
     * The loading flag is cleared in finally, so it ends false whether loading succeeds or throws.
     */
    suspend fun run() {
        viewModel.loading.value = true
        viewModel.refreshing.value = false
        try {
            // When initialLoad is false, the feed files are loaded; only when it is true is the
            // GTFS archive downloaded.
            if (!initialLoad) {
                withContext(Dispatchers.IO) {
                    LoadFeedFiles(viewModel).run()
                }
            } else {
                withContext(Dispatchers.IO) {
                    GtfsDownloadCoroutine(viewModel).run()
                }

                // Mettre à jour le timestamp de la dernière mise à jour
                viewModel.prefs.edit().putLong(viewModel.LAST_UPDATE_KEY, System.currentTimeMillis()).apply()
            }

            // Charger les données en temps réel
            val tripUpdates = NetworkModule.gtfsService.getTripUpdates()
            // Trips without a trip update and stops without an arrival are dropped. If a tripId
            // repeats, toMap keeps the last one.
            viewModel.recentRoutes.value = tripUpdates.entityList.mapNotNull { entity ->
                entity.tripUpdate?.let { tripUpdate ->
                    val stopTimes = tripUpdate.stopTimeUpdateList.mapNotNull { update ->
                        update.arrival?.let { arrival ->
                            StopTime(update.stopId, arrival.time, 0)
                        }
                    }
                    tripUpdate.trip.tripId to stopTimes
                }
            }.toMap()
        } catch (e: Exception) {
            // The error text goes into selectedRoute, not into a separate error field.
            viewModel.selectedRoute.value = "Failed to load static data: ${e.message}"
            e.printStackTrace()
            viewModel.refreshing.value = false
        } finally {
            viewModel.loading.value = false
        }
    }
}
