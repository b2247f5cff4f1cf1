/*
 * Rebuilds a map's overlays from a list of vehicle positions each time it is invoked with a
 * MapView, reusing cached markers by vehicle id. It clears every overlay, puts back the location
 * overlay, and, once static data has loaded, updates or creates one marker per vehicle with a
 * title, a snippet of route, headsign and next-stop arrival, and a line-colored icon. Existing
 * markers glide to their new position over one second through callbacks posted on the map view. It
 * then drops cache entries for vanished vehicles and adds a tap overlay that closes open info
 * windows.
 */
package app.itinerary

import androidx.compose.runtime.MutableState
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import app.format.homeDateTimeFormat
import app.itinerary2.TransitViewModel
import app.map.VehicleInfoWindow
import fr.gallalix.horairestrammontpellier.R
import fr.gallalix.horairestrammontpellier.model.Route
import fr.gallalix.horairestrammontpellier.model.VehiclePosition
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.infowindow.InfoWindow
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

/**
 * vehicleMarkers is changed in place and persists across calls, which lets later calls animate
 * markers instead of recreating them; the two label strings prefix the stop name and the wait in
 * each snippet.
 */
class VehicleMarkersUpdater(
    private val filteredVehicles: List<VehiclePosition>,
    private val vehicleMarkers: MutableMap<String, Marker>,
    private val locationOverlay: MutableState<MyLocationNewOverlay?>,
    private val staticDataLoaded: MutableState<Boolean>,
    private val stopTimeSource: TransitViewModel,
    private val context: Context,
    private val onVehicleClick: (String) -> Unit,
    private val routes: MutableState<Map<String, Route>>,
    private val nextStopString: String,
    private val arrivalInString: String
) : (MapView) -> Unit {
    override fun invoke(mapView: MapView) {
        // Preserve user location overlay
        mapView.overlays.clear()
        // Any overlay added elsewhere is removed on every call; the location overlay is added
        // first, so markers are drawn above it.
        val locationOverlayValue = locationOverlay.value
        if (locationOverlayValue != null) {
            mapView.overlays.add(locationOverlayValue)
        }

        // Update vehicle markers when filtered vehicles change
        if (staticDataLoaded.value) {
            // Until static data loads, no markers are re-added, so vehicles disappear from the map
            // for that pass while their cache entries stay.
            filteredVehicles.forEach { vehicle ->
                val existingMarker = vehicleMarkers[vehicle.vehicleId]
                val route = routes.value[vehicle.routeId]

                // Normalize routeId for consistent display
                val rawRouteId = vehicle.routeId
                // Route lookup still uses the raw id; normalization only feeds the fallback name
                // and relatedObject. For example "9-61" with no Route entry gives the short name
                // "A", which does not start with "T" and so shows as "Bus A".
                val normalizedRouteId = when (rawRouteId) {
                    "9-A", "9-61" -> "A" // Consolide les variantes de la ligne A
                    else -> rawRouteId
                }
                val routeShortName = route?.shortName ?: normalizedRouteId

                // Determine transport type based on route short name
                val isTram = routeShortName.startsWith("T", ignoreCase = true)
                // A route color is used with "#" prepended; a missing or unparsable color falls
                // back to one fixed color for trams and another for buses.
                val lineColor = route?.color?.let {
                    try {
                        Color.parseColor("#$it")
                    } catch (e: Exception) {
                        // Fallback to default colors if parsing fails
                        if (isTram) Color.parseColor("#1976D2") else Color.parseColor(
                            "#E53935"
                        )
                    }
                } ?: if (isTram) Color.parseColor("#1976D2") else Color.parseColor(
                    "#E53935"
                )

                val newGeoPoint =
                    GeoPoint(
                        vehicle.position.latitude,
                        vehicle.position.longitude
                    )

                // Calculate delay for next stop if available
                val nowSec = System.currentTimeMillis() / 1000
                // The next stop is the earliest stop time for the trip strictly after now in epoch
                // seconds; with no entries or only past ones it is null and the snippet gets no
                // stop line.
                val nextStop = stopTimeSource.stopTimes.value[vehicle.tripId]
                    ?.filter { it.time > nowSec }
                    ?.minByOrNull { it.time }

                // Get trip headsign from static data
                val tripHeadsign = stopTimeSource.trips.value[vehicle.tripId]?.tripHeadsign
                val headsignText = tripHeadsign?.let { "\n⟶ $it" } ?: ""

                val delayText = if (nextStop != null) {
                    val stop = stopTimeSource.stops.value[nextStop.stopId]
                    val now = LocalDateTime.now()
                    val arrivalTime = LocalDateTime.ofInstant(
                        Instant.ofEpochSecond(nextStop.time),
                        ZoneId.systemDefault()
                    )
                    // toMinutes truncates, so 59 seconds away gives 0 and "< 1 min". From 60
                    // minutes on, the arrival time is shown with the wait, for example 125 minutes
                    // gives "(2h05)" and 120 minutes "(2h)".
                    val delayMinutes = Duration.between(now, arrivalTime).toMinutes()
                    val delayText = when {
                        delayMinutes <= 0 -> "< 1 min"
                        delayMinutes < 60 -> "$delayMinutes min"
                        else -> {
                            val totalTime = arrivalTime.format(homeDateTimeFormat)
                            val hours = delayMinutes / 60
                            val minutes = delayMinutes % 60
                            if (minutes > 0) {
                                "$totalTime (${hours}h${minutes.toString().padStart(2, '0')})"
                            } else {
                                "$totalTime (${hours}h)"
                            }
                        }
                    }
                    val stopName = stop?.name ?: nextStop.stopId
                    "\n${nextStopString}: $stopName\n${arrivalInString}: $delayText"
                } else ""

                if (existingMarker != null) {
                    val routeDisplay = if (isTram) "Tram $routeShortName" else {
                        val shortName = route?.shortName ?: normalizedRouteId
                        "Bus $shortName"
                    }
                    existingMarker.title = routeDisplay
                    existingMarker.snippet =
                        (route?.longName ?: "Route ${vehicle.routeId}") + headsignText + delayText
                    existingMarker.relatedObject = normalizedRouteId
                    // A new info window replaces the old one on each update, forwarding the
                    // clicked id to onVehicleClick.
                    existingMarker.setInfoWindow(VehicleInfoWindow(mapView) { onVehicleClick(it) })

                    // --- MARKER ANIMATION START ---
                    // Capture current position
                    val currentPosition = existingMarker.position
                    // Animate to new position
                    val durationMs = 1000L // 1 second transition
                    val startTime = System.currentTimeMillis()

                    fun animateMarker() {
                        val elapsed = System.currentTimeMillis() - startTime
                        // Linear interpolation over one second: after 500 ms t is 0.5 and the
                        // marker sits halfway between its old and new positions.
                        val t = (elapsed.toFloat() / durationMs).coerceIn(0f, 1f)

                        if (t < 1f) {
                            val lat =
                                currentPosition.latitude + (newGeoPoint.latitude - currentPosition.latitude) * t
                            val lon =
                                currentPosition.longitude + (newGeoPoint.longitude - currentPosition.longitude) * t
                            val tempPoint = GeoPoint(lat, lon)
                            existingMarker.setPosition(tempPoint)
                            existingMarker.rotation = 0f
                            mapView.invalidate()
                            // The step reschedules itself every 16 ms until t reaches 1, then sets
                            // the exact new point so rounding leaves no drift.
                            mapView.postDelayed(
                                { animateMarker() },
                                16L
                            ) // ~60fps
                        } else {
                            existingMarker.setPosition(newGeoPoint)
                            existingMarker.rotation = 0f
                            mapView.invalidate()
                        }
                    }
                    // The first step runs later on the view's message queue, so the marker is
                    // added to the overlays below while still at its old position.
                    mapView.postDelayed({ animateMarker() }, 0)
                    // --- MARKER ANIMATION END ---

                    mapView.overlays.add(existingMarker)
                    vehicleMarkers[vehicle.vehicleId] = existingMarker
                } else {
                    // Create new marker with appropriate icon

                    // Display format: "Tram [shortName]" or "Bus [shortName]" with destination and headsign
                    val routeDisplay = if (isTram) "Tram $routeShortName" else {
                        val shortName = route?.shortName ?: normalizedRouteId
                        "Bus $shortName"
                    }
                    val detailedRouteInfo =
                        (route?.longName ?: "Route ${vehicle.routeId}") + headsignText + delayText

                    val drawableRes =
                        if (isTram) R.drawable.ic_vehicle_tram else R.drawable.ic_vehicle_bus
                    // Copying and mutating the drawable lets each marker's color change without
                    // touching the shared resource used by other markers.
                    val baseDrawable = context.getDrawable(drawableRes)?.constantState?.newDrawable()?.mutate()
                    (baseDrawable as? LayerDrawable)?.let { layer ->
                        val colorLayer = layer.getDrawable(1)
                        // Only the second layer is tinted and only when it is a GradientDrawable;
                        // the icon's layer list must have at least two layers.
                        if (colorLayer is GradientDrawable) {
                            colorLayer.setColor(lineColor)
                        }
                    }
                    val newMarker = Marker(mapView).apply {
                        position = newGeoPoint
                        title = routeDisplay
                        snippet = detailedRouteInfo
                        icon = baseDrawable
                        relatedObject = normalizedRouteId
                        setInfoWindow(VehicleInfoWindow(mapView, onVehicleClick))

                        // Set anchor to bottom center for pin effect
                        setAnchor(0.5f, 1.0f)
                        // Only newly created markers are made half transparent.
                        alpha = 0.5f
                        // Returning true consumes the tap after showing the info window and
                        // panning to the marker.
                        setOnMarkerClickListener { marker, _ ->
                            marker.showInfoWindow()
                            mapView.controller.animateTo(marker.position)
                            true
                        }
                    }
                    vehicleMarkers[vehicle.vehicleId] = newMarker
                    mapView.overlays.add(newMarker)
                }
            }
        }

        // Clean up markers for vehicles that no longer exist
        vehicleMarkers.keys.removeAll { id -> filteredVehicles.none { it.vehicleId == id } }

        // A confirmed single tap on the map closes every open info window; it is consumed only
        // when one was open, so a tap on a vehicle marker still reaches the marker. Long presses
        // return false, so they are not consumed.
        val tapReceiver = object : MapEventsReceiver {
            override fun singleTapConfirmedHelper(p: GeoPoint?): Boolean {
                val hadOpenWindow = InfoWindow.getOpenedInfoWindowsOn(mapView).isNotEmpty()
                InfoWindow.closeAllInfoWindowsOn(mapView)
                return hadOpenWindow
            }

            override fun longPressHelper(p: GeoPoint?): Boolean = false
        }

        // A new tap overlay is created each call, but the earlier one was cleared at the start, so
        // only one exists at a time; added last, it is on top and gets taps first.
        val tapHandler = MapEventsOverlay(tapReceiver)
        mapView.overlays.add(tapHandler)

        // Force redraw
        mapView.invalidate()
    }

}
