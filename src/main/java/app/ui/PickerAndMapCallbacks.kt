/*
 * Serves as one callback type for several UI events: the constructor's mode picks the branch, and
 * the two MutableState holders are its only outputs. Modes 0 to 2 store a picked stop, date or
 * time in the primary state and set the secondary state to true for a stop and false otherwise,
 * then return Unit. Any other mode treats its argument as a Context and builds an osmdroid map
 * with a location overlay. It stores the overlay and the map in the two states and returns the
 * map.
 */
package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.runtime.MutableState
import fr.gallalix.horairestrammontpellier.data.Stop
import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

internal class PickerAndMapCallbacks(
    private val primaryState: MutableState<Any?>,
    private val secondaryState: MutableState<Any?>,
    private val mode: Int,
) : Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        when (mode) {
            0 -> {
                // The argument type must match the mode; a value of the wrong type throws
                // ClassCastException.
                val stop = value as Stop
                primaryState.value = stop
                secondaryState.value = true
                return Unit
            }
            1 -> {
                val date = value as LocalDate
                primaryState.value = date
                secondaryState.value = false
                return Unit
            }
            2 -> {
                val time = value as LocalTime
                primaryState.value = time
                secondaryState.value = false
                return Unit
            }
            else -> {
                val context = value as Context
                val mapView = MapView(context)
                mapView.setTileSource(TileSourceFactory.MAPNIK)
                mapView.controller.setCenter(GeoPoint(43.6112422, 3.8767337))
                mapView.controller.setZoom(14.5)
                mapView.setMultiTouchControls(true)
                mapView.setTilesScaledToDpi(true)
                mapView.setTilesScaledToDpi(true)
                mapView.setMaxZoomLevel(19.0)
                // Configuration.getInstance is shared across the process, so these tile cache and
                // download settings reach every map view; the disk cache is capped at 104857600
                // bytes, which is 100 MiB.
                val configuration = Configuration.getInstance()
                configuration.tileFileSystemCacheMaxBytes = 104857600L
                configuration.cacheMapTileCount = 100
                configuration.tileDownloadThreads = 2
                val overlay = MyLocationNewOverlay(GpsMyLocationProvider(context), mapView)
                val drawable = context.getDrawable(2131099688)
                if (drawable != null) {
                    // Draws the marker drawable into a 48dp square bitmap
                    val size = (48 * context.resources.displayMetrics.density).toInt()
                    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    drawable.setBounds(0, 0, size, size)
                    drawable.draw(canvas)
                    // The bitmap is both the person and the direction icon, anchored at half its
                    // width and height; if no drawable loads, the overlay keeps its own icons.
                    overlay.setDirectionArrow(bitmap, bitmap)
                }
                // Starts requesting fixes from the GPS provider before the overlay is added to the
                // map's overlay list.
                overlay.enableMyLocation()
                mapView.overlays.add(overlay)
                primaryState.value = overlay
                secondaryState.value = mapView
                return mapView
            }
        }
    }
}
