/*
 * Downloads the static GTFS zip through the network service and copies only trips.txt, routes.txt
 * and stops.txt into the view model's cache directory, overwriting earlier copies. After the whole
 * archive is read, it calls loadFeedFiles on the IO dispatcher. Any exception stops the work and
 * sets the error message instead of being rethrown.
 */
package app.itinerary2

import fr.gallalix.horairestrammontpellier.network.NetworkModule
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TransitViewModel.downloadGtfsData() {
    try {
        val gtfsService = NetworkModule.gtfsService
        val response = gtfsService.getGTFSStaticData()

        val zipInputStream = response.byteStream()
        val buffer = ByteArray(8192)
        val wantedFiles = listOf("trips.txt", "routes.txt", "stops.txt")
        val cacheDir: File = cacheDir

        ZipInputStream(zipInputStream).use { zipStream ->
            var entry = zipStream.nextEntry
            while (entry != null) {
                // The match is on the exact entry name, so a wanted file stored inside a folder of
                // the archive is not extracted.
                if (wantedFiles.contains(entry.name)) {
                    val outFile = File(cacheDir, entry.name)
                    FileOutputStream(outFile).use { fos ->
                        var len: Int
                        // read returns -1 at the end of the current entry, not of the archive, so
                        // this loop copies exactly one file.
                        while (zipStream.read(buffer).also { len = it } >= 0) {
                            fos.write(buffer, 0, len)
                        }
                    }
                }
                entry = zipStream.nextEntry
            }
            // This runs only after every entry has been read.
            withContext(Dispatchers.IO) {
                loadFeedFiles()
            }
        }
    } catch (e: Exception) {
        // Failures are reported through errorMessage instead of being rethrown.
        _errorMessage.value = "Failed to download GTFS data: ${e.message}"
        e.printStackTrace()
    }
}
