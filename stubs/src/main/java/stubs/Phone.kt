// Stands in for the phone: a text driver for the app running under Robolectric. It starts the
// stand-in server, launches the app's launcher activity as a user would, and after each command
// prints the texts and content descriptions on screen. Commands, one a line, from the file named by
// -Dphone.script or else from standard input: tap TEXT, type FIELD TEXT (FIELD in quotes when it
// holds spaces), back, wait SECONDS, shot FILE.png, quit. Run by the README's start command.
package stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import fr.gallalix.horairestrammontpellier.MainActivity
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class Phone {
    private val server = object : ExternalResource() {
        override fun before() {
            val port = System.getProperty("phone.port", "8080").toInt()
            val started = StubServer.start(port)
            System.setProperty("horaires.server", "http://127.0.0.1:${started.address.port}")
            println("stand-in server on http://127.0.0.1:${started.address.port}")
        }
    }
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(compose)

    /** Lets the app run for about [millis] of wall-clock time, its main looper keeping pace. */
    private fun run(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            compose.waitForIdle()
        }
    }

    private fun screen(): List<String> {
        val lines = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            val c = node.config
            c.getOrNull(SemanticsProperties.EditableText)?.let { lines += "[field] $it" }
            c.getOrNull(SemanticsProperties.Text)?.forEach { if (it.text.isNotBlank()) lines += it.text }
            c.getOrNull(SemanticsProperties.ContentDescription)?.forEach { lines += "($it)" }
            node.children.forEach { walk(it) }
        }
        // The app's window first, then any dialog over it
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEachIndexed { i, root ->
            if (i > 0) lines += "-- dialog --"
            walk(root)
        }
        return lines
    }

    /** Waits until the screen stops changing (network answers included), up to a few seconds. */
    private fun settle(): List<String> {
        var last = screen()
        var stable = 0
        repeat(60) {
            run(100)
            val now = screen()
            if (now == last) stable++ else stable = 0
            last = now
            if (stable >= 6) return now
        }
        return last
    }

    private fun find(text: String): SemanticsMatcher {
        val exact = hasText(text) or hasContentDescription(text)
        return if (compose.onAllNodes(exact).fetchSemanticsNodes().isNotEmpty()) exact
        else hasText(text, substring = true, ignoreCase = true) or
            hasContentDescription(text, substring = true, ignoreCase = true)
    }

    private fun step(command: String): Boolean {
        val verb = command.substringBefore(' ')
        val rest = command.substringAfter(' ', "").trim()
        when (verb) {
            "tap" -> compose.onAllNodes(find(rest))[0].performClick()
            "type" -> {
                val field = if (rest.startsWith("\"")) rest.substring(1).substringBefore('"') else rest.substringBefore(' ')
                val text = if (rest.startsWith("\"")) rest.substring(field.length + 2).trim() else rest.substringAfter(' ', "")
                val node = compose.onAllNodes(hasSetTextAction() and find(field))[0]
                node.performTextClearance()
                node.performTextInput(text)
            }
            "back" -> compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            "wait" -> run((rest.toDouble() * 1000).toLong())
            "shot" -> {
                compose.activityRule.scenario.onActivity { activity ->
                    val view = activity.window.decorView
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    view.draw(Canvas(bitmap))
                    File(rest).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                }
                println("saved $rest")
            }
            "quit" -> return false
            else -> println("unknown command: $command (tap TEXT, type FIELD TEXT, back, wait SECONDS, shot FILE.png, quit)")
        }
        return true
    }

    @Test
    fun drive() {
        val script = System.getProperty("phone.script").orEmpty()
        val input = if (script.isEmpty()) System.`in`.bufferedReader() else File(script).bufferedReader()
        println("== start"); settle().forEach { println("  $it") }
        while (true) {
            val command = input.readLine()?.trim() ?: break
            if (command.isEmpty() || command.startsWith("#")) continue
            println("> $command")
            val goOn = try {
                step(command)
            } catch (e: Throwable) {
                println("  ! ${e.message?.lineSequence()?.first()}")
                true
            }
            if (!goOn) break
            settle().forEach { println("  $it") }
        }
    }
}
