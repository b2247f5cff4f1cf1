package app.map

import android.widget.TextView
import org.osmdroid.library.R
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.infowindow.MarkerInfoWindow

/**
 * A vehicle's bubble (osmdroid's own layout): the title, and the snippet's lines (headsign, next
 * stop, arrival) kept on their own lines. Tapping it closes it and hands on the marker's related
 * object, the vehicle's route id.
 */
class VehicleInfoWindow(mapView: MapView, private val onVehicleClick: (String) -> Unit) :
    MarkerInfoWindow(R.layout.bonuspack_bubble, mapView) {
    override fun onOpen(item: Any?) {
        super.onOpen(item)
        val marker = item as Marker
        mView.findViewById<TextView>(R.id.bubble_description).text = marker.snippet
        // The base window closes on any touch; a click opens the line instead.
        mView.setOnTouchListener(null)
        mView.setOnClickListener {
            close()
            onVehicleClick(marker.relatedObject as String)
        }
    }
}
