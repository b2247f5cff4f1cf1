/*
 * Launches MainActivity against the local stub server, opens the Map tab and inspects the osmdroid
 * MapView found by walking the window's view tree. The test checks that there is one marker for
 * each vehicle position in the activity's TransitViewModel and that a line chip filters the
 * markers. It also checks that the my-location button, with the permission granted, turns on
 * location following at zoom 16, and how map taps and marker bubbles interact.
 */
package app.screens

import android.Manifest
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import app.itinerary2.TransitViewModel
import fr.gallalix.horairestrammontpellier.MainActivity
import fr.gallalix.horairestrammontpellier.StandInRule
import fr.gallalix.horairestrammontpellier.closeAppMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The map tab through MainActivity against the stand-in: vehicle markers, line chips, bubbles. */
@RunWith(RobolectricTestRunner::class)
class MapTabTest {
    @get:Rule(order = 0) val standIn = StandInRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /**
     * A depth-first search of the view tree that returns the first MapView found, or null while
     * none is attached.
     */
    private fun mapOf(view: View): MapView? = when (view) {
        is MapView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { mapOf(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Empty while no map is attached, so it can be polled before the tab appears.
     */
    private fun markers() = mapOf(compose.activity.window.decorView)?.overlays?.filterIsInstance<Marker>().orEmpty()

    @Test
    fun vehiclesAreMarkedFilteredByLineAndOpenTheirLine() {
        compose.closeAppMessage()
        compose.onNode(hasText("Map") and isSelectable()).performClick()
        compose.waitUntil(20_000) { markers().isNotEmpty() }
        // The activity is the ViewModelProvider owner, so this is the same instance the map draws
        // from.
        val vehicles = ViewModelProvider(compose.activity)[TransitViewModel::class.java].vehiclePositions.value
        assertEquals(vehicles.size, markers().size)
        // The stub server's vehicles belong to these four lines, and each title joins the mode and
        // the line name.
        assertEquals(setOf("Tram T1", "Tram T2", "Bus 6", "Bus 9"), markers().map { it.title }.toSet())

        // The T2 chip leaves T2's vehicles alone on the map
        compose.onNodeWithText("T2").performClick()
        compose.waitUntil(5_000) { markers().map { it.title }.toSet() == setOf("Tram T2") }

        // The my-location button asks for the permission, then follows the location
        val map = mapOf(compose.activity.window.decorView)!!
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Two presses; afterwards the assertions expect following to be enabled and the zoom to be
        // exactly 16.
        repeat(2) { compose.onNodeWithContentDescription("My location").performClick() }
        assertTrue(map.overlays.filterIsInstance<MyLocationNewOverlay>().single().isFollowLocationEnabled)
        assertEquals(16.0, map.zoomLevelDouble, 0.0)

        // A tap on the map goes on to the markers unless it closes an open bubble; a bubble opens the line
        val tap = map.overlays.filterIsInstance<MapEventsOverlay>().single()
        // An up event at 1,1; only its use as a confirmed single tap matters here.
        val event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0)
        val marker = markers().first()
        // Overlay, marker and info window calls run on the UI thread, where views have to be
        // touched.
        compose.runOnUiThread {
            // With no bubble open, the tap is not consumed, so it goes on to the markers.
            assertFalse(tap.onSingleTapConfirmed(event, map))
            marker.showInfoWindow()
            // With a bubble open, the tap is consumed and it closes the bubble.
            assertTrue(tap.onSingleTapConfirmed(event, map))
            assertFalse(marker.isInfoWindowShown)
            marker.showInfoWindow()
            // Clicking the bubble's view is expected to open that marker's line.
            marker.infoWindow.view.performClick()
        }
        // The test waits for this text, which is expected on the opened line's screen.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Jacou - Sabines").fetchSemanticsNodes().isNotEmpty() }
    }
}
