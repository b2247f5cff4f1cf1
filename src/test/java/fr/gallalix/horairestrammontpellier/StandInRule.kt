package fr.gallalix.horairestrammontpellier

import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import fr.gallalix.horairestrammontpellier.data.MessageManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

/**
 * Starts the stand-in server of stubs/ on a free loopback port, once per test JVM, and points the
 * app's base URLs at it (the `horaires.server` setting). Order it before the rule that launches
 * the activity, whose services read the setting when they are built. The stand-in's app message
 * counts as seen, so its dialog covers no screen (MainScreenTest, which tests it, resets that).
 */
class StandInRule : ExternalResource() {
    override fun before() {
        url
        runBlocking {
            MessageManager(ApplicationProvider.getApplicationContext()).updateLastMessageTimestamp(Long.MAX_VALUE)
        }
    }

    companion object {
        val url: String by lazy {
            val server = StubServer.start(0)
            "http://127.0.0.1:${server.address.port}".also { System.setProperty("horaires.server", it) }
        }
    }
}

/** Closes the app message (J12) when it shows, and lets the app store its timestamp first. */
fun ComposeTestRule.closeAppMessage() {
    waitForIdle()
    if (onAllNodesWithText("Bienvenue").fetchSemanticsNodes().isNotEmpty()) {
        onNodeWithText("Close").performClick()
        // The store outlives the test: an edit still pending when the test ends would hang it
        val messages = MessageManager(ApplicationProvider.getApplicationContext())
        waitUntil(5_000) { runBlocking { messages.lastMessageTimestamp.first() } in 1 until Long.MAX_VALUE }
    }
}

/** Runs the main looper until the condition holds, for 20 s at most. */
fun runLooperUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
