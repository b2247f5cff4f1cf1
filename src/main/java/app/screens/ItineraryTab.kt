/*
 * Shows the live vehicles on a map and lets the user narrow them to one line or centre on their
 * own position. Vehicle positions flow from TransitViewModel as state, are filtered by the route
 * picked in VisibleRoutesContent, and reach VehicleMarkersUpdater through the AndroidView's
 * update. The map factory fills the remembered mapView and locationOverlay states that the updater
 * and the location button receive, so both hold null until the map exists. lineOf turns a tapped
 * vehicle's route back into the Line that onLineClick expects.
 */
package app.screens

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsHelper
import app.itinerary.DefaultValueFactory
import app.itinerary.LocationActionOrFavorite
import app.itinerary.SortComparator
import app.itinerary.VehicleMarkersUpdater
import app.itinerary2.TransitViewModel
import app.ui.PickerAndMapCallbacks
import app.ui.ScreenLambdas
import fr.gallalix.horairestrammontpellier.R
import fr.gallalix.horairestrammontpellier.data.Line
import fr.gallalix.horairestrammontpellier.data.LineParams
import fr.gallalix.horairestrammontpellier.model.Route
import fr.gallalix.horairestrammontpellier.model.VehiclePosition
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay

/**
 * The map tab: the osmdroid map (PickerAndMapCallbacks mode 3) with a marker per running vehicle
 * (VehicleMarkersUpdater, every realtime refresh), the chips of the lines that have a vehicle, which
 * filter the markers, and the my-location button. Tapping a vehicle's bubble opens its line.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ItineraryTab(modifier: Modifier, transitViewModel: TransitViewModel, onLineClick: (Line) -> Unit) {
    val context = LocalContext.current
    // Keyed on Unit, so the screen-view effect runs once when the tab enters composition, not on
    // each recomposition.
    DisposableEffect(Unit, ScreenLambdas(9) as (DisposableEffectScope.() -> DisposableEffectResult))
    val vehicles by transitViewModel.vehiclePositions.collectAsState()
    // Remembered so the same state objects outlive recomposition; the two effects below copy each
    // emission of the view model's flows into them, and restart only if another view model is
    // passed.
    val staticDataLoaded = remember { DefaultValueFactory(1)() as MutableState<Boolean> }
    val routes = remember { DefaultValueFactory(2)() as MutableState<Map<String, Route>> }
    LaunchedEffect(transitViewModel) { transitViewModel.staticDataLoaded.collect { staticDataLoaded.value = it } }
    LaunchedEffect(transitViewModel) { transitViewModel.routes.collect { routes.value = it } }
    // The chosen line's route id; null shows every vehicle
    val selectedRoute = remember { mutableStateOf<String?>(null) }
    // Recomputed on each recomposition: with "A-4" selected, only vehicles whose routeId is "A-4"
    // reach the map, while the chips still get the full list.
    val filteredVehicles = vehicles.filter { selectedRoute.value == null || it.routeId == selectedRoute.value }
    // A plain map, not state, so writes from the marker updater trigger no recomposition; it lasts
    // as long as the tab stays composed.
    val vehicleMarkers = remember { mutableMapOf<String, Marker>() }
    // Set by the map factory once the map and its location overlay exist
    val locationOverlay = remember { mutableStateOf<Any?>(null) }
    val mapView = remember { mutableStateOf<Any?>(null) }
    // Read once, on first composition; later changes arrive only through the launcher's result
    // below.
    val hasLocationPermission = remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
        )
    }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        hasLocationPermission.value = granted
        // Logs only after AnalyticsHelper.initialize has run; a null instance skips the call.
        if (AnalyticsHelper.isEnabled) {
            val event = if (granted) "location_permission_granted" else "location_permission_denied"
            AnalyticsHelper.firebaseAnalytics?.logEvent(event, Bundle())
        }
    }
    // Resolved here because stringResource needs composition, and the marker updater runs in the
    // view's update callback, outside it.
    val nextStopString = stringResource(R.string.map_next_stop)
    val arrivalInString = stringResource(R.string.map_arrival_in)

    Box(modifier.fillMaxSize()) {
        // The factory runs once per view, and update gets a new updater with the current filtered
        // list on each recomposition. A tapped vehicle whose route is unknown, or whose id yields
        // no number, opens nothing.
        AndroidView(
            factory = { PickerAndMapCallbacks(locationOverlay, mapView, 3)(it) as MapView },
            modifier = Modifier.fillMaxSize(),
            update = VehicleMarkersUpdater(
                filteredVehicles,
                vehicleMarkers,
                locationOverlay as MutableState<MyLocationNewOverlay?>,
                staticDataLoaded,
                transitViewModel,
                context,
                { routeId -> routes.value[routeId]?.let { lineOf(routeId, it) }?.let(onLineClick) },
                routes,
                nextStopString,
                arrivalInString
            )
        )
        // Drawn after the map in the Box, so the chips lie over it; it gets every vehicle, not the
        // filtered list, so the other lines' chips stay there to switch to.
        VisibleRoutesContent(vehicles, routes.value, selectedRoute)
        FloatingActionButton(
            onClick = LocationActionOrFavorite(
                launcher,
                hasLocationPermission,
                locationOverlay as MutableState<MyLocationNewOverlay?>,
                mapView as MutableState<MapView?>
            ),
            modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp)
        ) {
            Icon(Icons.Filled.MyLocation, contentDescription = stringResource(R.string.map_my_location))
        }
    }
}

/**
 * A chip per line that has a vehicle on the map, trams first, then by short name. Tapping a chip
 * shows only that line's vehicles; tapping it again shows them all.
 */
@Composable
private fun VisibleRoutesContent(
    vehicles: List<VehiclePosition>,
    routes: Map<String, Route>,
    selectedRoute: MutableState<String?>
) {
    // Short names sort as text, so "4", "1", "10" become "1", "10", "4".
    val routeIds = vehicles.map { it.routeId }.toSet()
    // Sorted by short name, then (stably) trams first
    val visible = routes.filterKeys { it in routeIds }.toList()
        .sortedBy { it.second.shortName }
        .sortedWith(SortComparator(1))
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 8.dp)
    ) {
        // Keyed by route id, so each chip keeps its identity when lines appear or vanish.
        items(visible, key = { it.first }) { (routeId, route) ->
            FilterChip(
                selected = selectedRoute.value == routeId,
                onClick = { selectedRoute.value = if (selectedRoute.value == routeId) null else routeId },
                label = { Text(route.shortName) },
                modifier = Modifier.padding(horizontal = 4.dp),
                colors = FilterChipDefaults.filterChipColors(containerColor = MaterialTheme.colorScheme.surface)
            )
        }
    }
}

/**
 * The line a vehicle's route stands for: route ids are "<agency>-<line id>", as the GTFS line
 * source reads them; the rest comes from the GTFS route.
 */
private fun lineOf(routeId: String, route: Route): Line? {
    // substringAfter keeps the whole id when it has no dash: "A-4" gives 4, "12" gives 12, and
    // "A-4B" gives null, so no Line is built.
    val id = routeId.substringAfter('-').toIntOrNull() ?: return null
    // GTFS route_type 0 is tram or light rail; any other type is shown as a bus.
    val type = if (route.type == 0) "tramway" else "bus"
    // The '#' is prepended, so a route colour "FF0000" becomes "#FF0000"; the text colour is
    // always white.
    val color = "#${route.color}"
    return Line(
        id, type, route.longName, route.shortName, color, "#FFFFFF",
        LineParams(0, true, emptyList(), "", routeId, type, route.shortName, color, "#FFFFFF", null, null, null, route.shortName)
    )
}
