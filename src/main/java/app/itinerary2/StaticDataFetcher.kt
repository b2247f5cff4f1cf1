/*
 * Downloads the static GTFS zip through the shared Retrofit service and parses it with
 * GtfsZipParser on the IO dispatcher. Download failures are only printed, and parse failures are
 * caught inside the parser.
 */
package app.itinerary2

import fr.gallalix.horairestrammontpellier.network.NetworkModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StaticDataFetcher(
    private val repository: TransitViewModel
) {
    suspend fun run() {
        try {
            val retrofitService = NetworkModule.gtfsService

            // Fetch the GTFS ZIP file
            val responseBody = retrofitService.getGTFSStaticData()
            withContext(Dispatchers.IO) {
                GtfsZipParser(responseBody, repository).run()
            }
        } catch (e: Exception) {
            // Log the error
            e.printStackTrace()
        }
    }
}
