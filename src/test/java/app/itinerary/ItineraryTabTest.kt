/*
 * Drives MainActivity's itinerary tab under Robolectric against StandInRule's server. The tests
 * type into From and To, pick suggestions, swap the two fields, search, reuse the history and
 * check that an emptied field blocks the search. Each wait moves the main looper's clock forward
 * 50 ms at a time while polling the semantics tree. search builds on choose, which builds on
 * field. Stored results are read straight from the settings DataStore, where the history JSON
 * starts with the newest route.
 */
package app.itinerary

import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.semantics.SemanticsProperties
import fr.gallalix.horairestrammontpellier.MainActivity
import fr.gallalix.horairestrammontpellier.StandInRule
import fr.gallalix.horairestrammontpellier.closeAppMessage
import fr.gallalix.horairestrammontpellier.data.PreferencesKeys
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The itinerary tab through MainActivity against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class ItineraryTabTest {
    /**
     * Order 0 makes StandInRule wrap the compose rule, so its setup runs before MainActivity
     * starts.
     */
    @get:Rule(order = 0) val standIn = StandInRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /** Runs the main looper, its clock moving on, until some node has this text. */
    private fun waitForText(text: String) {
        // idleFor moves the looper's clock as well as running queued tasks, so delayed posts can
        // run. The 10 s limit fails the test if the text never shows.
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
        }
    }

    private fun openTab() {
        compose.closeAppMessage()
        // Matching a selectable node picks the tab itself and not some other node with the text
        // Itinerary.
        compose.onNode(hasText("Itinerary") and isSelectable()).performClick()
        compose.waitForIdle()
    }

    /**
     * Waits until the settings store holds the review flag and this route first in the history.
     * The store outlives the test: an edit left unfinished here would block it for the next ones.
     */
    private fun waitForStored(fromId: String, toId: String) {
        // settingsDataStore is reached through MainActivity's companion, as an extension on the
        // running activity.
        val store = with(MainActivity) { compose.activity.settingsDataStore }
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val stored = runBlocking { store.data.first() }
            // substringBefore("}") keeps only the first JSON object of the history. Both ids must
            // therefore sit in the newest entry, not be spread over two entries.
            val newest = stored[PreferencesKeys.ITINERARY_HISTORY].orEmpty().substringBefore("}")
            stored[PreferencesKeys.ITINERARY_REVIEW_SHOWN] == true &&
                "\"fromId\":\"$fromId\"" in newest && "\"toId\":\"$toId\"" in newest
        }
    }

    /**
     * Index 0 is the From field and any other index is the To field. hasSetTextAction keeps the
     * match on the editable field and off plain labels with the same text.
     */
    private fun field(index: Int) = compose.onNode(hasSetTextAction() and hasText(if (index == 0) "From" else "To"))

    /** Types into a field and picks the suggestion with that name. */
    private fun choose(index: Int, typed: String, name: String) {
        field(index).performTextReplacement(typed)
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Suggestion rows are nodes with the name but no set-text action, which rules out a
            // text field already holding that name.
            compose.onAllNodes(hasText(name) and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onAllNodes(hasText(name) and !hasSetTextAction())[0].performClick()
        compose.waitForIdle()
    }

    private fun search(from: String, to: String) {
        // Only the first four letters are typed, e.g. "Jaco" for Jacou, so the suggestion list
        // must supply the full name.
        choose(0, from.take(4), from)
        choose(1, to.take(4), to)
        compose.onNodeWithText("Search").performClick()
    }

    @Test
    fun suggestionsForATypedNameFillTheField() {
        openTab()
        field(0).performTextInput("Comé")
        waitForText("Place de la Comédie")
        compose.onNodeWithText("Place de la Comédie").performClick()
        compose.waitForIdle()
        field(0).assert(hasText("Place de la Comédie"))
        // Restricting the match to descendants of the From node picks that field's Clear icon even
        // when other Clear icons exist.
        compose.onNode(hasContentDescription("Clear") and hasAnyAncestor(hasText("From"))).performClick()
        compose.waitForIdle()
        // Once cleared, the field only shows its From label.
        field(0).assert(hasText("From") and !hasText("Place de la Comédie"))
    }

    @Test
    fun searchBetweenTwoStopsShowsItsCards() {
        openTab()
        // Chosen the wrong way round, then swapped.
        choose(0, "Odys", "Odysseum")
        choose(1, "Moss", "Mosson")
        compose.onNodeWithContentDescription("Swap origin and destination").performClick()
        compose.onNodeWithText("Search").performClick()
        waitForText("Direction Odysseum")
        compose.onAllNodesWithText("Line 1")[0].assertExists()
        compose.onNodeWithText("New search").assertExists()
        // After the swap, From is Mosson and To is Odysseum, which the stored entry must hold as
        // ids 1001 and 1008.
        waitForStored("1001", "1008")
    }

    @Test
    fun historyKeepsThreeNewestFirstAndAnEntryRunsAgain() {
        openTab()
        // Each search returns to the form through New search before the next one starts.
        for ((from, to) in listOf("Mosson" to "Corum", "Comédie" to "Antigone", "Jacou" to "Sabines")) {
            search(from, to)
            waitForText("New search")
            compose.onNodeWithText("New search").performClick()
            compose.waitForIdle()
        }
        val newestFirst = listOf("Jacou → Sabines", "Comédie → Antigone", "Mosson → Corum")
        // Only history rows contain " → ", so the list must be exactly these three entries in this
        // order.
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.onAllNodesWithText(" → ", substring = true).fetchSemanticsNodes()
                .map { it.config[SemanticsProperties.Text].joinToString() } == newestFirst
        }
        compose.onNodeWithText("Mosson → Corum").performClick()
        waitForText("Direction Odysseum")
        // The search run again comes first in the history.
        waitForStored("1001", "1003")
    }

    @Test
    fun anEmptyFieldKeepsTheSearchFromRunning() {
        openTab()
        choose(0, "Moss", "Mosson")
        choose(1, "Coru", "Corum")
        // Emptied by typing: Corum stays selected, but the empty text keeps the search back.
        field(1).performTextReplacement("")
        compose.onNodeWithText("Search").performClick()
        // This is a fixed wait of 40 rounds, each 50 ms of looper time plus 25 ms of real time. It
        // gives a search the chance to start before the test asserts that none did.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(25)
        }
        compose.onNodeWithText("New search").assertDoesNotExist()
        compose.onNodeWithText("Search").assertExists()
    }
}
