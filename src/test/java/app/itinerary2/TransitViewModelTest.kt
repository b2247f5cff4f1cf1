/*
 * Constructs TransitViewModel on the Robolectric application against the local stub server and
 * runs the main looper until its static GTFS data has loaded. One test follows the cache through
 * three starts: a download that writes a time stamp to the view model's preferences, a same-day
 * start that reads edited cache files and keeps the stamp, and a start after the stamp is
 * backdated past maxCacheAgeMillis that downloads again. Another test swaps NetworkModule's lazily
 * built GTFS service by reflection to feed a hand-built realtime message. The last calls
 * parseRoutes directly on a CSV string.
 */
package app.itinerary2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.transit.realtime.GtfsRealtime.FeedEntity
import com.google.transit.realtime.GtfsRealtime.FeedHeader
import com.google.transit.realtime.GtfsRealtime.FeedMessage
import com.google.transit.realtime.GtfsRealtime.TripDescriptor
import com.google.transit.realtime.GtfsRealtime.TripUpdate.StopTimeEvent
import com.google.transit.realtime.GtfsRealtime.TripUpdate.StopTimeUpdate as FeedStopTimeUpdate
import com.google.transit.realtime.GtfsRealtime.TripUpdate as FeedTripUpdate
import com.google.transit.realtime.GtfsRealtime.VehiclePosition as FeedVehiclePosition
import fr.gallalix.horairestrammontpellier.StandInRule
import fr.gallalix.horairestrammontpellier.runLooperUntil
import fr.gallalix.horairestrammontpellier.model.Route
import fr.gallalix.horairestrammontpellier.model.StopTime
import fr.gallalix.horairestrammontpellier.model.StopTimeUpdate
import fr.gallalix.horairestrammontpellier.model.TripUpdate
import fr.gallalix.horairestrammontpellier.network.GTFSService
import fr.gallalix.horairestrammontpellier.network.NetworkModule
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The GTFS view model against the stand-in: the day-long static cache, realtime mapping, CSV. */
@RunWith(RobolectricTestRunner::class)
class TransitViewModelTest {
    @get:Rule val standIn = StandInRule()

    /**
     * The same application, and so the same cache directory and preferences, for every view model
     * in a test.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()


    /**
     * Loaded means staticDataLoaded is set and loading is cleared.
     */
    private fun loaded(vm: TransitViewModel) = runLooperUntil { vm.staticDataLoaded.value && !vm.loading.value }

    @Test
    fun staticDataIsCachedForADayThenDownloadedAgain() {
        val first = TransitViewModel(app)
        loaded(first)
        assertEquals(Route("6-1", "T1", "Mosson - Odysseum", 0, "005CA9"), first.routes.value["6-1"])
        assertEquals("Gare Saint-Roch", first.stops.value["1005"]?.name)
        assertEquals("Odysseum", first.trips.value.values.first { it.routeId == "6-1" && it.directionId == 0 }.tripHeadsign)
        val routesFile = File(app.cacheDir, "gtfs/routes.txt")
        // A zero default stands for no stamp, so a nonzero value shows that the first download
        // wrote one.
        val stamp = first.prefs.getLong(first.lastUpdateKey, 0)
        assertNotEquals(0L, stamp)

        // A second start within the day reads the cached files
        routesFile.writeText(routesFile.readText().replace("Mosson - Odysseum", "Cached"))
        val second = TransitViewModel(app)
        loaded(second)
        // The edited text comes back, so the files were read from the cache and not downloaded.
        assertEquals("Cached", second.routes.value["6-1"]?.longName)
        assertEquals(stamp, second.prefs.getLong(second.lastUpdateKey, 0))

        // A day later the zip is downloaded again, and the cache and its time rewritten
        val dayAgo = System.currentTimeMillis() - first.maxCacheAgeMillis - 1000
        // commit rather than apply, so the backdated stamp is written before the third view model
        // reads it.
        first.prefs.edit().putLong(first.lastUpdateKey, dayAgo).commit()
        val third = TransitViewModel(app)
        // Also waits for a stamp newer than the backdated one, which only a new download writes.
        runLooperUntil { third.prefs.getLong(third.lastUpdateKey, 0) > dayAgo && third.staticDataLoaded.value && !third.loading.value }
        assertEquals("Mosson - Odysseum", third.routes.value["6-1"]?.longName)
        // The download also overwrote the edited cache file.
        assertTrue(routesFile.readText().contains("Mosson - Odysseum"))

        // That day's whole-zip fetch (UpdateFeed) also gives each trip its stop times, in order
        runBlocking { StaticDataFetcher(third).run() }
        // The first trip whose id starts with T1-0-; getValue throws if that trip has no stop
        // times.
        val t1 = third.stopTimes.value.getValue(third.trips.value.keys.first { it.startsWith("T1-0-") })
        assertEquals(listOf("1001", "1002"), t1.take(2).map { it.stopId })
        // The list equals its own sort by stopSequence, so it is already in sequence order.
        assertEquals(t1.sortedBy { it.stopSequence }, t1)
    }

    @Test
    fun realtimeFeedKeepsOnlyTripUpdatesAndTheirArrivals() {
        // Five minutes ahead, in epoch seconds as GTFS realtime counts time.
        val arrival = System.currentTimeMillis() / 1000 + 300
        val trip = TripDescriptor.newBuilder().setTripId("A").setRouteId("6-1")
        // One trip update with two stops, the second without an arrival, plus a vehicle position
        // for the same trip that the mapping must not turn into a trip update.
        val feed = FeedMessage.newBuilder().setHeader(FeedHeader.newBuilder().setGtfsRealtimeVersion("2.0"))
            .addEntity(FeedEntity.newBuilder().setId("A").setTripUpdate(FeedTripUpdate.newBuilder().setTrip(trip)
                .addStopTimeUpdate(FeedStopTimeUpdate.newBuilder().setStopId("1001").setArrival(StopTimeEvent.newBuilder().setTime(arrival)))
                .addStopTimeUpdate(FeedStopTimeUpdate.newBuilder().setStopId("1002"))))
            .addEntity(FeedEntity.newBuilder().setId("V").setVehicle(FeedVehiclePosition.newBuilder().setTrip(trip)))
            .build()
        // gtfsService is a by-lazy property, so its backing field gtfsService$delegate holds the
        // Lazy object, read statically with get(null).
        val delegate = NetworkModule::class.java.getDeclaredField("gtfsService\$delegate").apply { isAccessible = true }.get(null)
        // _value is the field where that Lazy keeps its computed value; setting it changes what
        // every later read of gtfsService returns.
        val value = delegate.javaClass.getDeclaredField("_value").apply { isAccessible = true }
        // Reading the property first makes the Lazy compute its value before it is replaced, and
        // keeps the real service to delegate to and to restore.
        val real = NetworkModule.gtfsService
        // Only getTripUpdates is replaced; the static download still goes to the local stub
        // server.
        value.set(delegate, object : GTFSService by real {
            override suspend fun getTripUpdates() = feed
        })
        try {
            val vm = TransitViewModel(app)
            runLooperUntil { vm._tripUpdates.value.isNotEmpty() && vm.staticDataLoaded.value && !vm.loading.value }
            // Only the stop with an arrival becomes a StopTime; 1002, which has none, is left out.
            assertEquals(mapOf("A" to listOf(StopTime("1001", arrival, 0))), vm.stopTimes.value)
            // The trip update keeps both stops, with null where the feed gave no time.
            assertEquals(
                listOf(TripUpdate("A", "6-1", listOf(StopTimeUpdate("1001", arrival, null), StopTimeUpdate("1002", null, null)))),
                vm._tripUpdates.value
            )
        } finally {
            // Restored in finally, so a failed assertion does not leave the fake service for later
            // tests in the same JVM.
            value.set(delegate, real)
        }
    }

    @Test
    fun csvColumnsAreFoundByHeaderNameAndQuotedCommasKept() {
        val vm = TransitViewModel(app)
        // Waiting for the load first keeps it from overwriting the routes parsed below; the exact
        // map compared shows that parseRoutes replaces the routes rather than adding to them.
        loaded(vm)
        // The header order is shuffled; row 2 has a quoted long name holding a comma and doubled
        // quotes, row 3 has a non-numeric type, and row 4 has too few columns.
        val csv = "route_type,route_long_name,route_id,route_short_name\n3,\"Corum, \"\"Lattes\"\"\",6-9,9\nx,Short,6-X,X\n0,too short\n"
        TransitViewModel.parseRoutes(vm, csv.byteInputStream())
        // The quoted field is unescaped, the bad type becomes 0, the short row is dropped, and
        // with no colour column the colour is 000000.
        assertEquals(
            mapOf("6-9" to Route("6-9", "9", "Corum, \"Lattes\"", 3, "000000"), "6-X" to Route("6-X", "X", "Short", 0, "000000")),
            vm.routes.value
        )
    }
}
