package fr.gallalix.horairestrammontpellier

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import fr.gallalix.horairestrammontpellier.data.MessageManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import stubs.StubServer

/**
 * Starts the stand-in server of stubs/ on a free loopback port, once per test JVM, and points the
 * app's base URLs at it (the `horaires.server` setting). Order it before the rule that launches
 * the activity, whose services read the setting when they are built.
 */
class StandInRule : ExternalResource() {
    override fun before() {
        url
    }

    companion object {
        val url: String by lazy {
            val server = StubServer.start(0)
            "http://127.0.0.1:${server.address.port}".also { System.setProperty("horaires.server", it) }
        }
    }
}

/**
 * The app message (J12) shows at start while its timestamp is newer than the last one seen; the
 * stores live as long as the test JVM, so whether it shows depends on the tests run before. Waits
 * briefly for it and closes it when it shows.
 */
fun ComposeTestRule.closeAppMessage() {
    val shown = runCatching {
        waitUntil(3_000) { onAllNodesWithText("Bienvenue").fetchSemanticsNodes().isNotEmpty() }
    }.isSuccess
    if (shown) {
        onNodeWithText("Close").performClick()
        // The app stores the message's timestamp: let that edit end before the test does, or
        // the store, which outlives the test, would hang with it
        val messages = MessageManager(ApplicationProvider.getApplicationContext())
        waitUntil(5_000) { runBlocking { messages.lastMessageTimestamp.first() } > 0 }
    }
}
