/*
 * Checks FavoritesManager on the Robolectric application. toggleFavorite returns true only when it
 * adds to an empty list, favourites keep insertion order, and a second toggle removes a stop,
 * matched by its logical stop.
 */
package fr.gallalix.horairestrammontpellier.data

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavoritesManagerTest {
    /**
     * Only logicalStop varies, and the assertions identify favourites by it.
     */
    private fun stop(logicalStop: String) = Stop(
        "id$logicalStop", "stop", "Stop $logicalStop", "43.6", "3.8", true, logicalStop,
        null, null, false, listOf(1)
    )

    @Test
    fun toggleFavoriteIsTrueOnlyForTheFirstFavoriteAndRemovesOnSecondToggle() = runBlocking {
        val manager = FavoritesManager(ApplicationProvider.getApplicationContext())
        // The store lives as long as the process: start from no favourite
        manager.favorites.first().forEach { manager.toggleFavorite(it) }

        assertTrue(manager.toggleFavorite(stop("A")))
        assertFalse(manager.toggleFavorite(stop("B")))
        assertEquals(listOf("A", "B"), manager.favorites.first().map { it.logicalStop })

        // Removing returns false, even for the first stop added.
        assertFalse(manager.toggleFavorite(stop("A")))
        assertEquals(listOf("B"), manager.favorites.first().map { it.logicalStop })
        assertFalse(manager.isFavorite("A").first())
        assertFalse(manager.toggleFavorite(stop("B")))
        // The list is empty again, so C is once more the first favourite.
        assertTrue(manager.toggleFavorite(stop("C")))
    }
}
