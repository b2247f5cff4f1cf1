/*
 * Builds ItineraryViewModel from a Retrofit ItineraryService aimed at the local stub server and a
 * Preferences DataStore in a temporary folder as its history store. The service is wrapped so
 * every autocomplete query it answers is recorded. The tests advance the main looper by hand with
 * waitFor, so the view model's delayed and coroutine work moves on. They cover debounced
 * autocomplete, history order and its reload by a second view model, re-running a history entry,
 * and a failed search.
 */
package app.itinerary2

import android.content.Context
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.history.HistoryStore
import app.itinerary.HistoryEntryClickHandler
import fr.gallalix.horairestrammontpellier.StandInRule
import fr.gallalix.horairestrammontpellier.model.AutocompleteSuggestion
import fr.gallalix.horairestrammontpellier.model.ItineraryHistoryEntry
import fr.gallalix.horairestrammontpellier.network.ItineraryService
import fr.gallalix.horairestrammontpellier.network.ServerSetting
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The itinerary view model against the stand-in: debounce, history, re-run, error path. */
@RunWith(RobolectricTestRunner::class)
class ItineraryViewModelTest {
    @get:Rule val standIn = StandInRule()
    /**
     * A new folder for each test, so each test's DataStore file starts empty.
     */
    @get:Rule val folder = TemporaryFolder()

    /**
     * Queries the wrapped service answered, in call order; the debounce test compares it with the
     * single query it expects.
     */
    private val asked = mutableListOf<String>()

    private fun service(baseUrl: String): ItineraryService {
        val real = Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
            .build().create(ItineraryService::class.java)
        // Kotlin delegation forwards every other call to the real service; only getAutocomplete is
        // intercepted, and a query is recorded after its call returns.
        return object : ItineraryService by real {
            override suspend fun getAutocomplete(query: String) = real.getAutocomplete(query).also { asked += query }
        }
    }

    /**
     * Call this once per test and pass the result on, since DataStore allows one active instance
     * per file; two view models sharing one store read the same saved history.
     */
    private fun store(): HistoryStore = PreferenceDataStoreFactory.create(
        scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
        produceFile = { File(folder.root, "settings.preferences_pb") },
    )

    private fun viewModel(
        store: HistoryStore = store(),
        baseUrl: String = ServerSetting.baseUrl("https://cartographie.tam-voyages.com/api/"),
    ) = ItineraryViewModel(service(baseUrl), store)

    /** Runs the main looper, its clock moving on, until the condition holds. */
    private fun waitFor(condition: () -> Boolean) {
        // The deadline is 10 s of real time, while idleFor moves the looper's clock 50 ms per turn
        // so delayed posts come due; the sleep lets network and DataStore threads progress.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * A LogicalStop suggestion at fixed coordinates; only the id and the name differ between
     * calls.
     */
    private fun stop(id: String, name: String) = AutocompleteSuggestion("LogicalStop", id, name, 43.6, 3.88, null, 4)

    @Test
    fun debounceAsksOnlyForTheLastQuery() {
        val vm = viewModel()
        vm.originQuery.value = "Co"
        // Only 100 ms of looper time passes before the text changes, and the test expects that to
        // fall inside the debounce, so "Co" is never sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        vm.originQuery.value = "Comé"
        waitFor { vm.originSuggestions.value.isNotEmpty() }
        assertEquals(listOf("Comé"), asked)
        // Both names come from the stub server's answer for "Comé".
        assertEquals(listOf("Comédie", "Place de la Comédie"), vm.originSuggestions.value.map { it.name })
    }

    @Test
    fun historyKeepsThreeNewestFirstAndAnEntryRunsAgain() {
        val store = store()
        val vm = viewModel(store)
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The fourth route repeats the second, so the expected order is 1001-1008, then 1004-1006
        // first, then 1002-1005 first, then 1004-1006 moved back to the front instead of stored
        // twice.
        val routes = listOf("1001" to "1008", "1004" to "1006", "1002" to "1005", "1004" to "1006")
        for ((from, to) in routes) {
            vm.selectOrigin(stop(from, "S$from"))
            vm.selectDestination(stop(to, "S$to"))
            var saved = false
            // saveHistory is suspend, so it runs in the view model's scope, and the flag tells
            // waitFor when it has returned; each save finishes before the next pair is selected.
            vm.viewModelScope.launch { vm.saveHistory(context); saved = true }
            waitFor { saved }
        }
        val expected = listOf("1004" to "1006", "1002" to "1005", "1001" to "1008")
        assertEquals(expected, vm.itineraryHistory.value.map { it.fromId to it.toId })
        // The review was asked for (its request fails here) and that is stored.
        val reread = viewModel(store)
        // A second view model on the same store has to load the history from the file, along with
        // the stored reviewShown flag.
        waitFor { reread.itineraryHistory.value.isNotEmpty() && reread.reviewShown.value }
        assertEquals(expected, reread.itineraryHistory.value.map { it.fromId to it.toId })

        val visible = mutableStateOf(true)
        // The handler gets today's date, an 08:00 time and a visibility flag that the assertions
        // expect it to clear.
        val handler = HistoryEntryClickHandler(
            reread, mutableStateOf(LocalDate.now()), mutableStateOf(LocalTime.of(8, 0)), visible
        )
        handler(ItineraryHistoryEntry("1001", "Mosson", 4, "1008", "Odysseum", 4))
        // Waits until loading has ended and results exist, so the assertions read a finished
        // search.
        waitFor { !reread.isLoadingRoute.value && reread.routeResults.value.isNotEmpty() }
        // The origin is taken from the history entry's name, not from an earlier selection.
        assertEquals("Mosson", reread.selectedOrigin.value?.name)
        assertFalse(visible.value)
        // A string comparison, which orders times correctly only in zero-padded form such as the
        // 08:00 given.
        assertTrue(reread.routeResults.value.first().startAt >= "08:00")
    }

    @Test
    fun failedSearchSetsTheErrorAndEmptiesTheResults() {
        // The stand-in answers 400 for a point it doesn't know
        val vm = viewModel()
        vm.selectOrigin(stop("9999", "Nowhere"))
        vm.selectDestination(stop("1008", "Odysseum"))
        vm.submitItinerary("2026-03-02", "08:00")
        // Waits for both the error and the end of loading, so the results are read after the
        // failure has been handled.
        waitFor { vm.isError.value && !vm.isLoadingRoute.value }
        // hasSearched is set even when the search fails.
        assertTrue(vm.hasSearched.value)
        assertTrue(vm.routeResults.value.isEmpty())
    }
}
