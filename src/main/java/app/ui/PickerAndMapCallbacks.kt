package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.runtime.MutableState
import app.AnalyticsHelper
import app.DefaultMapConfiguration
import app.map.LocationOverlay
import fr.gallalix.horairestrammontpellier.data.Stop
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView

internal class PickerAndMapCallbacks(
    private val primaryState: MutableState<Any?>,
    private val secondaryState: MutableState<Any?>,
    private val mode: Int,
) : Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        when (mode) {
            0 -> {
                val stop = value as Stop
                // Selecting a stop here also marks it as reached from line details.
                primaryState.value = stop
                MainScreenStates.setFromLineDetails(secondaryState, true)
                return Unit
            }
            1 -> {
                val date = value as X4.g_2
                // Stores the picked value and resets the second state to false; mode 2 does the
                // same for its own type.
                primaryState.value = date
                secondaryState.value = false
                return Unit
            }
            2 -> {
                val time = value as X4.i_2
                primaryState.value = time
                secondaryState.value = false
                return Unit
            }
            else -> {
                val context = value as Context
                val mapView = MapView(context)
                mapView.setTileSource(J4.e_2.a)
                mapView.controller.f(GeoPoint(43.6112422, 3.8767337))
                mapView.controller.b(14.5)
                mapView.setMultiTouchControls(true)
                mapView.setTilesScaledToDpi(true)
                mapView.setTilesScaledToDpi(true)
                mapView.setMaxZoomLevel(19.0)
                val configuration = AnalyticsHelper.getConfiguration() as DefaultMapConfiguration
                // 104857600 bytes is 100 × 1024 × 1024, so the tile cache is capped at 100 MiB.
                configuration.cacheMaxBytes = 104857600L
                configuration.cacheTileCount = 100
                configuration.downloadThreads = 2
                val overlay: U4.e_2 = LocationOverlay(U4.a_2(context), mapView)
                val drawable = context.getDrawable(2131099688)
                if (drawable != null) {
                    // Draws the marker drawable into a 48dp square bitmap
                    val size = (48 * context.resources.displayMetrics.density).toInt()
                    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    drawable.setBounds(0, 0, size, size)
                    drawable.draw(canvas)
                    overlay.d = bitmap
                    overlay.e = bitmap
                    // u and v get half the bitmap's width and height, 66 each for a 132 px bitmap;
                    // if no drawable loads, the overlay keeps its own values.
                    overlay.u = bitmap.width * 0.5f
                    overlay.v = overlay.e.height * 0.5f
                }
                overlay.g()
                mapView.overlays.add(overlay)
                // Both states are set only after the overlay has been added, so readers get a map
                // that already holds it.
                primaryState.value = overlay
                secondaryState.value = mapView
                return mapView
            }
        }
    }
}
