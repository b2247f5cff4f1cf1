/*
 * Runs MainActivity under Compose against the local stub server, with three rules in order:
 * StandInRule, a reset of the last message timestamp to 0 so the welcome message shows, and the
 * activity rule. Each test first waits for that message and closes it. The tests then check the
 * five tabs, the About screen and back, that a recreated activity does not show the message again,
 * and how the notification permission is requested or first explained.
 */
package fr.gallalix.horairestrammontpellier

import android.Manifest
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.test.core.app.ApplicationProvider
import fr.gallalix.horairestrammontpellier.data.MessageManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J1, J11, J12, J13: the start, as MainActivity joins it, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * StandInRule marks the message as seen with Long.MAX_VALUE, and the order 1 rule after it
     * resets that to 0.
     */
    @get:Rule(order = 0)
    val standIn = StandInRule()

    // The last message seen is kept for the whole test JVM: start each test with none seen
    @get:Rule(order = 1)
    val noMessageSeen = object : ExternalResource() {
        // runBlocking makes the write finish before the order 2 rule launches the activity.
        override fun before() = runBlocking {
            MessageManager(ApplicationProvider.getApplicationContext()).updateLastMessageTimestamp(0)
        }
    }

    @get:Rule(order = 2)
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Polls the semantics tree for up to 10 s, where an assertion would fail at once on text that
     * appears late.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun closeMessage() {
        // Waiting first makes the test fail if the message never shows, which closeAppMessage
        // alone would allow.
        waitFor("Bienvenue")
        compose.closeAppMessage()
    }

    @Test
    fun mainScreenShowsFiveTabsAndATapChangesTab() {
        closeMessage()
        for (tab in listOf("Lines", "Map", "Stops", "Favorites", "Itinerary")) {
            // Takes the first node with the label, since more than one node may carry the same
            // text.
            compose.onAllNodesWithText(tab)[0].assertExists()
        }
        // isSelectable narrows the match to the tab itself.
        val stopsTab = compose.onNode(hasText("Stops") and isSelectable())
        stopsTab.performClick()
        stopsTab.assertIsSelected()
        compose.onNode(hasText("Lines") and isSelectable()).assertIsNotSelected()
    }

    @Test
    fun aboutOpensFromTheTopBarAndBackClosesIt() {
        closeMessage()
        compose.onNodeWithContentDescription("More options").performClick()
        compose.onNodeWithText("Version 1.0").assertExists()
        // Sent through the activity's dispatcher, the path a system back press takes.
        compose.activity.onBackPressedDispatcher.onBackPressed()
        compose.waitForIdle()
        assertEquals(0, compose.onAllNodesWithText("Version 1.0").fetchSemanticsNodes().size)
    }

    @Test
    fun appMessageShowsOnceForANewerTimestamp() {
        closeMessage()
        // Recreating keeps the process and the stored timestamp, so the message, already seen, has
        // to stay hidden.
        compose.activityRule.scenario.recreate()
        // The lines come from the same stand-in as the message, fetched at the same start
        waitFor("Mosson - Odysseum")
        compose.waitForIdle()
        assertEquals(0, compose.onAllNodesWithText("Bienvenue").fetchSemanticsNodes().size)
    }

    @Test
    fun notificationPermissionIsRequestedOrExplainedFirst() {
        closeMessage()
        // On the first start, the activity requests POST_NOTIFICATIONS directly.
        assertEquals(
            Manifest.permission.POST_NOTIFICATIONS,
            shadowOf(compose.activity).lastRequestedPermission.requestedPermissions.single()
        )
        // With a rationale now due, the recreated activity is expected to explain before asking.
        shadowOf(compose.activity.packageManager)
            .setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        compose.activityRule.scenario.recreate()
        waitFor("Notifications")
        // Nothing has been requested while the explanation shows.
        compose.activityRule.scenario.onActivity { assertEquals(null, shadowOf(it).lastRequestedPermission) }
        // Allow leads to the request.
        compose.onNodeWithText("Allow").performClick()
        compose.activityRule.scenario.onActivity {
            assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(it).lastRequestedPermission.requestedPermissions.single())
        }
    }
}
