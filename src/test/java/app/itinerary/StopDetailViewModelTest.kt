package app.itinerary

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.itinerary2.TransitViewModel
import fr.gallalix.horairestrammontpellier.StandInRule
import fr.gallalix.horairestrammontpellier.data.FavoritesManager
import fr.gallalix.horairestrammontpellier.data.Stop
import fr.gallalix.horairestrammontpellier.data.dataStore
import androidx.datastore.preferences.core.edit
import fr.gallalix.horairestrammontpellier.network.NetworkModule
import fr.gallalix.horairestrammontpellier.network.TamService
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The in-app review of the stop details: asked for once, after the first favourite only. */
@RunWith(RobolectricTestRunner::class)
class StopDetailViewModelTest {
    // NetworkModule's GTFS service, built once, points at the stand-in
    @get:Rule val standIn = StandInRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    // No request is made: the fetches the view model launches wait on the paused main looper
    private val tamService = Proxy.newProxyInstance(
        TamService::class.java.classLoader, arrayOf(TamService::class.java)
    ) { _, _, _ -> throw UnsupportedOperationException() } as TamService

    private fun stop(id: String) =
        Stop(id, "arret", "Stop $id", "43.6", "3.8", true, id, null, null, false, listOf(1))

    @Test
    fun reviewIsAskedOnceAfterTheFirstFavoriteOnly() = runBlocking {
        // The store outlives each test in the JVM: start with no favourite and no review asked
        app.dataStore.edit { it.clear() }
        val favorites = FavoritesManager(app)
        val transit = TransitViewModel(app)
        val a = StopDetailViewModel(tamService, NetworkModule.gtfsService, transit, favorites, stop("1"))
        val b = StopDetailViewModel(tamService, NetworkModule.gtfsService, transit, favorites, stop("2"))

        a.toggleFavoriteStop()
        assertTrue(a.reviewPrompt.value)
        // Play's review service can't be reached here: the failure path marks the review shown
        InAppReview.launch(app, a::markReviewShown, mutableStateOf(a.reviewPrompt.value))
        assertFalse(a.reviewPrompt.value)
        assertTrue(favorites.hasShownReview.first())

        // A second favourite, and a first one again after both were removed, ask no more
        b.toggleFavoriteStop()
        assertFalse(b.reviewPrompt.value)
        a.toggleFavoriteStop()
        b.toggleFavoriteStop()
        a.toggleFavoriteStop()
        assertTrue(favorites.isFavorite("1").first())
        assertFalse(a.reviewPrompt.value)
    }
}
