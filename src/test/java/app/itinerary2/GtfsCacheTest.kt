/*
 * Launches MainActivity twice in one test. The first start must show a T1 line chip on the map
 * tab, which leaves the GTFS routes file in the app's cache directory. The test then renames T1 in
 * that cached routes.txt and starts again, expecting the renamed chip, which shows that the second
 * start reads the cache rather than downloading.
 */
package app.itinerary2

import android.content.Context
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import fr.gallalix.horairestrammontpellier.MainActivity
import fr.gallalix.horairestrammontpellier.StandInRule
import fr.gallalix.horairestrammontpellier.closeAppMessage
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The GTFS static data through MainActivity: downloaded and cached at the first start, read back at the next. */
@RunWith(RobolectricTestRunner::class)
class GtfsCacheTest {
    /**
     * Order 0 points the app's base URLs at the local stub server before any activity is launched
     * below.
     */
    @get:Rule(order = 0) val standIn = StandInRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    /**
     * Each call launches its own activity and closes it through use, so the second call in the
     * test is a fresh start.
     */
    private fun startAndFindLineChip(chip: String) = ActivityScenario.launch(MainActivity::class.java).use {
        compose.closeAppMessage()
        compose.onNode(hasText("Map") and isSelectable()).performClick()
        // Allows up to 20 s for the chip, because the static data is fetched or read while the
        // screen is already up.
        compose.waitUntil(20_000) { compose.onAllNodesWithText(chip).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun staticDataIsCachedAtTheFirstStartAndReadAtTheNext() {
        startAndFindLineChip("T1")
        val routes = File(ApplicationProvider.getApplicationContext<Context>().cacheDir, "gtfs/routes.txt")
        // Matching ",T1," changes only a CSV field that is exactly T1, leaving other values that
        // merely begin with T1 untouched.
        routes.writeText(routes.readText().replace(",T1,", ",T1 cached,"))
        startAndFindLineChip("T1 cached")
    }
}
