package app.factory

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.itinerary2.TransitViewModel

/**
 * Builds the GTFS view model for MainContent and the map tab (both pass kind 16); the same
 * ViewModelStoreOwner then hands back the one instance.
 */
class ViewModelFactory(private val application: Application, private val kind: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = TransitViewModel(application) as T
}
