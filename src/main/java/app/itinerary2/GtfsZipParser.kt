/*
 * Streams a GTFS zip archive from an HTTP response body and sends each recognised entry to the
 * parser that fills the TransitViewModel. Entries are handled in archive order, and any other file
 * name is skipped. Any exception is printed and swallowed, so the caller never sees a failure.
 */
package app.itinerary2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import java.util.zip.ZipInputStream

class GtfsZipParser(
    private val body: ResponseBody,
    private val repository: TransitViewModel
) {
    suspend fun run() {
        try {
            ZipInputStream(body.byteStream()).use { zipInputStream ->
                var zipEntry = zipInputStream.nextEntry
                while (zipEntry != null) {
                    // Process each file
                    when (zipEntry.name) {
                        "stop_times.txt" -> {
                            // Only stop_times parsing is moved to the IO dispatcher; the other
                            // three parsers run in the caller's context.
                            withContext(Dispatchers.IO) {
                                // Every parser reads the same ZipInputStream, which only gives the
                                // current entry's bytes until nextEntry is called.
                                ParseStopTimes(zipInputStream, repository, null).invokeSuspend(Unit)
                            }
                        }
                        "trips.txt" -> TransitViewModel.parseTrips(repository, zipInputStream)
                        "routes.txt" -> TransitViewModel.parseRoutes(repository, zipInputStream)
                        "stops.txt" -> TransitViewModel.parseStops(repository, zipInputStream)
                    }
                    zipEntry = zipInputStream.nextEntry
                }
            }
        } catch (e: Exception) {
            // Log error
            e.printStackTrace()
        }
    }
}
