package app.itinerary

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import fr.gallalix.horairestrammontpellier.data.Schedule
import fr.gallalix.horairestrammontpellier.data.ScheduleResponse
import org.junit.rules.ExternalResource
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The stop details' schedules: one card per line and direction, with the line's badge. */
@RunWith(RobolectricTestRunner::class)
class StopSchedulesTest {
    // The compose rule's host activity, which the app's manifest does not declare
    @get:Rule(order = 0) val host = object : ExternalResource() {
        // createComposeRule launches a plain ComponentActivity, so that activity is registered
        // with the package manager before the compose rule starts.
        override fun before() {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }
    /**
     * Order 1 places the compose rule inside the host rule.
     */
    @get:Rule(order = 1) val compose = createComposeRule()

    /**
     * The headsign fills both the first and last fields, and the time is fixed at 12:00.
     */
    private fun schedule(line: String, direction: String, headsign: String, delay: String) =
        Schedule(headsign, direction, delay, "12:00", line, headsign)

    @Test
    fun schedulesAreGroupedByLineAndDirection() {
        val response = ScheduleResponse(mapOf(
            "1" to listOf(
                mapOf("Odysseum" to listOf(schedule("1", "0", "Odysseum", "2 min"), schedule("1", "0", "Odysseum", "9 min"))),
                mapOf("Mosson" to listOf(schedule("1", "1", "Mosson", "4 min")))
            ),
            "6" to listOf(mapOf("Corum" to listOf(schedule("6", "0", "Corum", "7 min")), "Pas du Loup" to emptyList()))
        ))
        compose.setContent {
            LazyColumn(content = ScheduleListLambda(2, mutableStateOf(response), mapOf("1" to "#005CA9", "6" to null)))
        }
        // Three cards: line 1 twice, line 6 once; a direction without departures has none
        compose.onAllNodesWithText("1").assertCountEquals(2)
        // Only nodes whose whole text is "6" are counted, so the departure texts do not match.
        compose.onAllNodesWithText("6").assertCountEquals(1)
        compose.onNodeWithText("Odysseum").assertExists()
        compose.onNodeWithText("Mosson").assertExists()
        // The empty Pas du Loup list produces no card and no heading.
        compose.onAllNodesWithText("Pas du Loup").assertCountEquals(0)
        compose.onNodeWithText("9 min").assertExists()
        compose.onNodeWithText("4 min").assertExists()
    }
}
