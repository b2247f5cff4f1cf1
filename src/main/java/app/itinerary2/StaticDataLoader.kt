package app.itinerary2

import fr.gallalix.horairestrammontpellier.model.StopTime
import fr.gallalix.horairestrammontpellier.network.NetworkModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StaticDataLoader(
    private val viewModel: TransitViewModel,
    private val force: Boolean
) {
    /**
     * The loading flag is cleared in finally, so it ends false whether loading succeeds or throws.
     */
    suspend fun run() {
        viewModel._loading.value = true
        viewModel._staticDataLoaded.value = false
        try {
            // When force is false, the feed files are loaded; only when it is true is the
            // GTFS archive downloaded.
            if (!force) {
                withContext(Dispatchers.IO) {
                    viewModel.loadFeedFiles()
                }
            } else {
                withContext(Dispatchers.IO) {
                    viewModel.downloadGtfsData()
                }

                // Mettre à jour le timestamp de la dernière mise à jour, only when the new files
                // were read (downloadGtfsData reports its own failures)
                if (viewModel.staticDataLoaded.value) {
                    viewModel.prefs.edit().putLong(viewModel.lastUpdateKey, System.currentTimeMillis()).apply()
                }
            }

            // Charger les données en temps réel
            val tripUpdates = NetworkModule.gtfsService.getTripUpdates()
            // Trips without a trip update and stops without an arrival are dropped. If a tripId
            // repeats, toMap keeps the last one.
            viewModel._stopTimes.value = tripUpdates.entityList.filter { it.hasTripUpdate() }.map { entity ->
                entity.tripUpdate.let { tripUpdate ->
                    val stopTimes = tripUpdate.stopTimeUpdateList.filter { it.hasArrival() }.map { update ->
                        update.arrival.let { arrival ->
                            StopTime(update.stopId, arrival.time, 0)
                        }
                    }
                    tripUpdate.trip.tripId to stopTimes
                }
            }.toMap()
        } catch (e: Exception) {
            // The error text goes into errorMessage.
            viewModel._errorMessage.value = "Failed to load static data: ${e.message}"
            e.printStackTrace()
            viewModel._staticDataLoaded.value = false
        } finally {
            viewModel._loading.value = false
        }
    }
}
