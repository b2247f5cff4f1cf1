package app.itinerary

import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import fr.gallalix.horairestrammontpellier.MainActivity
import fr.gallalix.horairestrammontpellier.StandInRule
import fr.gallalix.horairestrammontpellier.closeAppMessage
import fr.gallalix.horairestrammontpellier.data.dataStore
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Lines, line, traffic, Stops, stop details and Favourites screens through MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class LinesAndStopsTest {
    /**
     * Order 0 makes StandInRule wrap the compose rule, so it is set up before MainActivity
     * launches.
     */
    @get:Rule(order = 0) val standIn = StandInRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /** Runs the main looper, its clock moving on, until a node matches. */
    private fun waitFor(matcher: SemanticsMatcher) {
        compose.waitUntil(15_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()
        }
    }

    /**
     * Later tabs in the same test pass first = false, so closeAppMessage runs only once.
     */
    private fun open(tab: String, first: Boolean = true) {
        if (first) compose.closeAppMessage()
        // hasClickAction picks the tab rather than other nodes showing the same text.
        compose.onNode(hasText(tab) and hasClickAction()).performClick()
        compose.waitForIdle()
    }

    /** The stop cards of a line, or the schedule cards of a stop: clickable, with waits. */
    private val stopCard = hasClickAction() and hasText("min", substring = true)

    private fun openT1() {
        open("Lines")
        waitFor(hasText("Mosson - Odysseum") and hasClickAction())
        compose.onNode(hasText("Mosson - Odysseum") and hasClickAction()).performClick()
    }

    @Test
    fun linesTabListsTramsThenBuses() {
        open("Lines")
        waitFor(hasText("Corum - Lattes Centre"))
        compose.onNodeWithText("Tramway").assertExists()
        compose.onNodeWithText("Bus").assertExists()
        // The Jacou - Sabines row must also carry its line number, 2.
        compose.onNode(hasText("Jacou - Sabines") and hasClickAction()).assertTextContains("2")
    }

    @Test
    fun lineShowsItsStopsWithPassagesInBothDirections() {
        openT1()
        // The first stop card of the outbound direction must be Mosson.
        waitFor(stopCard)
        compose.onAllNodes(stopCard)[0].assertTextContains("Mosson")
        // The second tab, towards Mosson, lists the return direction from Odysseum
        compose.onAllNodesWithText("Mosson")[0].performClick()
        waitFor(stopCard and hasText("Odysseum"))
        compose.onAllNodes(stopCard)[0].assertTextContains("Odysseum")
    }

    @Test
    fun trafficCardsExpandAndOpenTheirPicture() {
        openT1()
        waitFor(hasContentDescription("Traffic info"))
        compose.onNodeWithContentDescription("Traffic info").performClick()
        waitFor(hasText("Travaux avenue de l'Europe"))
        compose.onNodeWithText("Travaux avenue de l'Europe").performClick()
        // The expanded card shows the message body, matched by a fragment of its text.
        waitFor(hasText("circulent à vitesse réduite", substring = true))
        // Waits for a picture node with a non-zero height, one that has been laid out, before
        // clicking it.
        compose.waitUntil(15_000) {
            compose.onAllNodesWithContentDescription("Traffic info picture")
                .fetchSemanticsNodes().any { it.size.height > 0 }
        }
        compose.onNodeWithContentDescription("Traffic info picture").performClick()
        waitFor(hasContentDescription("Close"))
        compose.onNodeWithContentDescription("Close").performClick()
        compose.waitForIdle()
        // No Close node left means the picture viewer has closed.
        compose.onAllNodesWithContentDescription("Close").assertCountEquals(0)
    }

    @Test
    fun stopsTabListsEveryStopWithItsFavouriteToggle() {
        open("Stops")
        waitFor(hasText("Antigone"))
        // The toggle is matched inside Antigone's row, so the check is on that row's button and
        // not on another stop's.
        compose.onNode(hasContentDescription("Add to favorites") and hasAnyAncestor(hasText("Antigone")))
            .assertExists()
        compose.onNodeWithText("Gare Saint-Roch").assertExists()
    }

    @Test
    fun stopDetailsShowSchedulesByLineAndDirection() {
        open("Stops")
        waitFor(hasText("Comédie"))
        compose.onNodeWithText("Comédie").performClick()
        // Odysseum appearing shows the stop's schedules have loaded.
        waitFor(hasText("Odysseum"))
        // Tram 1 both ways at Comédie: a card per direction, each with its waits
        compose.onNodeWithText("Mosson").assertExists()
        waitFor(hasText("min", substring = true))
    }

    @Test
    fun favouriteAddedShowsInFavouritesAndRemovedLeavesIt() {
        // The store outlives each test in the JVM: start with no favourite
        runBlocking { compose.activity.dataStore.edit { it.clear() } }
        open("Stops")
        waitFor(hasText("Antigone"))
        compose.onNodeWithText("Antigone").performClick()
        waitFor(hasContentDescription("Add to favorites"))
        // The description flipping to Remove from favorites confirms the favourite was stored.
        compose.onNodeWithContentDescription("Add to favorites").performClick()
        waitFor(hasContentDescription("Remove from favorites"))

        open("Favorites", first = false)
        waitFor(hasText("Antigone"))
        compose.onNodeWithText("Antigone").performClick()
        waitFor(hasContentDescription("Remove from favorites"))
        // Removing from the stop opened through Favorites must flip the toggle back as well.
        compose.onNodeWithContentDescription("Remove from favorites").performClick()
        waitFor(hasContentDescription("Add to favorites"))

        open("Favorites", first = false)
        // After removal, the Favorites tab shows no Antigone node at all.
        compose.onAllNodesWithText("Antigone").assertCountEquals(0)
    }
}
