/*
 * Packs two unrelated click actions into one no-argument callback, using five untyped slots that
 * each constructor fills differently; invoke casts them back according to kind. The location
 * branch either turns on the device location on the overlay, follows it and zooms the map, or asks
 * for fine location permission. The favorite branch logs which change is about to happen and then
 * launches the view model's toggle on the given scope. Analytics events are sent only while
 * AnalyticsHelper.isEnabled is true.
 */
package app.itinerary

import android.Manifest
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.analytics.AnalyticsHelper
import fr.gallalix.horairestrammontpellier.data.Stop
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay

// Kind 0: center on the user's location (or request permission); kind 1: toggle a favorite stop.
class LocationActionOrFavorite : () -> Unit {
    private val kind: Int
    /**
     * Holds the permission launcher for kind 0 or the Stop for kind 1, so each slot is only
     * meaningful together with kind.
     */
    private val launcherOrStop: Any
    private val flag: State<Boolean>
    private val overlayOrScope: Any
    private val mapViewOrViewModel: Any

    constructor(launcher: ActivityResultLauncher<String>, hasLocationPermission: MutableState<Boolean>, locationOverlay: MutableState<MyLocationNewOverlay?>, mapView: MutableState<MapView?>) {
        this.kind = 0
        this.launcherOrStop = launcher
        this.flag = hasLocationPermission
        this.overlayOrScope = locationOverlay
        this.mapViewOrViewModel = mapView
    }

    constructor(stop: Stop, scope: CoroutineScope, isFavorite: State<Boolean>, viewModel: StopDetailViewModel) {
        this.kind = 1
        this.launcherOrStop = stop
        this.overlayOrScope = scope
        this.flag = isFavorite
        this.mapViewOrViewModel = viewModel
    }

    /**
     * The casts hold only because kind is set by the same constructor that filled the slots;
     * generic parameters such as the state's value type are not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val launcher = launcherOrStop as ActivityResultLauncher<String>
                val hasLocationPermission = flag
                val locationOverlay = overlayOrScope as MutableState<MyLocationNewOverlay?>
                val mapView = mapViewOrViewModel as MutableState<MapView?>
                if (hasLocationPermission.value) {
                    // If the overlay has not been created yet, a tap with permission granted does
                    // nothing and logs nothing.
                    locationOverlay.value?.let { loc ->
                        if (!loc.isMyLocationEnabled) {
                            // My-location is switched on and its event logged only the first time;
                            // later taps go straight to following and zooming.
                            loc.enableMyLocation()
                            if (AnalyticsHelper.isEnabled) {
                                AnalyticsHelper.firebaseAnalytics?.logEvent("location_tracking_enabled", Bundle())
                            }
                        }
                        loc.enableFollowLocation()
                        // The zoom level of 16 is applied only when a map view is set, but the
                        // centered event is logged either way.
                        mapView.value?.controller?.setZoom(16.0)
                        if (AnalyticsHelper.isEnabled) {
                            AnalyticsHelper.firebaseAnalytics?.logEvent("location_centered", Bundle())
                        }
                    }
                } else {
                    if (AnalyticsHelper.isEnabled) {
                        AnalyticsHelper.firebaseAnalytics?.logEvent("location_permission_requested", Bundle())
                    }
                    // The permission result goes to the launcher's own callback, so this call does
                    // not center the map even when permission is granted.
                    launcher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                }
            }
            else -> {
                val stop = launcherOrStop as Stop
                val scope = overlayOrScope as CoroutineScope
                val isFavorite = flag
                val viewModel = mapViewOrViewModel as StopDetailViewModel
                // The state is read before the toggle runs, so the logged action names the change
                // about to happen, for example a favorite stop logs "remove".
                val operation = if (isFavorite.value) "remove" else "add"
                if (AnalyticsHelper.isEnabled) {
                    AnalyticsHelper.firebaseAnalytics?.logEvent("favorite_action", Bundle().apply {
                        putString("stop_id", stop.logicalStop)
                        putString("stop_name", stop.name)
                        putString("action", operation)
                    })
                }
                // The toggle runs asynchronously, so the analytics event is already sent before it
                // finishes and whether it succeeds.
                scope.launch {
                    viewModel.toggleFavoriteStop()
                }
            }
        }
    }
}
