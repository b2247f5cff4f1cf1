/*
 * Tests LineViewModel and StopDetailViewModel with Retrofit services pointed at StandInRule's URL.
 * One test starts polling through the screen's disposable effect and checks that both directions,
 * traffic and passages load. It then checks that every 20 s of looper time a new refreshJob
 * replaces the old one, and that disposing the effect ends polling. The other test changes the
 * Remote Config defaults and checks which line data source each newly built view model picks.
 */
package app.itinerary

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.DisposableEffectResult
import androidx.test.core.app.ApplicationProvider
import app.core.RemoteConfigManager
import app.itinerary2.TransitViewModel
import com.google.gson.GsonBuilder
import fr.gallalix.horairestrammontpellier.StandInRule
import fr.gallalix.horairestrammontpellier.runLooperUntil
import fr.gallalix.horairestrammontpellier.data.FavoritesManager
import fr.gallalix.horairestrammontpellier.data.GTFSLineDataSource
import fr.gallalix.horairestrammontpellier.data.ScheduleResponse
import fr.gallalix.horairestrammontpellier.data.ScheduleResponseDeserializer
import fr.gallalix.horairestrammontpellier.data.StopsResponse
import fr.gallalix.horairestrammontpellier.data.StopsResponseDeserializer
import fr.gallalix.horairestrammontpellier.data.TamLineDataSource
import fr.gallalix.horairestrammontpellier.network.NetworkModule
import fr.gallalix.horairestrammontpellier.network.TamService
import fr.gallalix.horairestrammontpellier.network.TrafficService
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The line view model against the stand-in: both directions, 20 s polling, the data source. */
@RunWith(RobolectricTestRunner::class)
class LineViewModelTest {
    @get:Rule val standIn = StandInRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The two registered deserializers are needed for StopsResponse and ScheduleResponse to parse
     * from the JSON the services return.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(StandInRule.url + "/gtfs/")
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
            .registerTypeAdapter(StopsResponse::class.java, StopsResponseDeserializer())
            .registerTypeAdapter(ScheduleResponse::class.java, ScheduleResponseDeserializer())
            .create()))
        .build()
    private val tamService = retrofit.create(TamService::class.java)
    private val trafficService = retrofit.create(TrafficService::class.java)
    /**
     * t1 is loaded once per test instance, blocking on the lines list; first throws if no line has
     * shortName "1".
     */
    private val t1 = runBlocking { tamService.getLines() }.first { it.shortName == "1" }


    /**
     * Each call builds a fresh view model, so its data source reflects the Remote Config defaults
     * at that moment.
     */
    private fun lineViewModel() =
        LineViewModel(tamService, trafficService, NetworkModule.gtfsService, TransitViewModel(app), t1)

    @Test
    fun pollingLoadsBothDirectionsAndRefreshesEvery20sUntilDisposed() {
        val vm = lineViewModel()
        // The effect lambda is invoked with a null scope. The returned DisposableEffectResult is
        // kept so the test can later end polling the way leaving the screen does.
        val effect = DisposableEffectLambda(vm, 1)(null) as DisposableEffectResult
        // Eight passage entries mark the first load as done before the stop, traffic and passage
        // flows are read.
        runLooperUntil { vm.passages.value.size == 8 }

        // Outbound from Mosson, the return direction from Odysseum in its own flow, traffic apart
        assertEquals("Mosson", vm.stops.value.first().name)
        assertEquals("Odysseum", vm.returnStops.value.first().name)
        assertEquals(listOf("Travaux avenue de l'Europe"), vm.traffic.value.map { it.title })
        assertTrue(vm.passages.value.getValue("1004").schedules.getValue("1").isNotEmpty())

        // The refreshes do not stop the polling: every 20 s a new load runs
        repeat(2) {
            // Each 20 s step must start a new job; finding the same object would mean polling
            // stopped after a refresh.
            val load = vm.refreshJob
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
            assertNotSame(load, vm.refreshJob)
        }

        // Leaving the screen stops it
        effect.dispose()
        val lastLoad = vm.refreshJob
        // 40 s covers two more periods, so an unchanged refreshJob shows no load ran after
        // disposal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40))
        assertFalse(vm.isPolling)
        assertSame(lastLoad, vm.refreshJob)
    }

    @Test
    fun remoteConfigChoosesTheDataSource() {
        val remoteConfig = RemoteConfigManager.getInstance(app).remoteConfig
        val stop = runBlocking { tamService.getAllStops() }.first()
        fun stopDetails() = StopDetailViewModel(
            tamService, NetworkModule.gtfsService, TransitViewModel(app), FavoritesManager(app), stop
        )
        assertTrue(lineViewModel().lineDataSource is TamLineDataSource)
        assertTrue(stopDetails().lineDataSource is TamLineDataSource)
        try {
            // Adding USE_GTFS_SOURCE = true to the defaults must switch both view models to
            // GTFSLineDataSource.
            runBlocking { remoteConfig.setDefaultsAsync(RemoteConfigManager.DEFAULTS + (RemoteConfigManager.USE_GTFS_SOURCE to true)).await() }
            assertTrue(lineViewModel().lineDataSource is GTFSLineDataSource)
            assertTrue(stopDetails().lineDataSource is GTFSLineDataSource)
        } finally {
            // The finally block restores the plain defaults, so later tests in the same JVM do not
            // build view models on the GTFS source.
            runBlocking { remoteConfig.setDefaultsAsync(RemoteConfigManager.DEFAULTS).await() }
        }
    }
}
