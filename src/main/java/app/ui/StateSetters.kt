/*
 * Turns one-argument UI callbacks into writes to a single MutableState, with the mode deciding how
 * the argument is used. Most modes cast the argument and store it in the state. Mode 4 also logs
 * whether location permission was granted, while mode 3 reads a list from the state and emits
 * lazy-list items instead.
 */
package app.ui

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.LazyListScope
import app.analytics.AnalyticsHelper
import app.itinerary.ItemContentType
import app.itinerary.ListItemContent
import fr.gallalix.horairestrammontpellier.data.Line
import fr.gallalix.horairestrammontpellier.data.Stop

internal class StateSetters(private val mutableState: MutableState<Any?>, private val mode: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val line = value as Line
                mutableState.value = line
            }
            1 -> {
                val stop = value as Stop
                mutableState.value = stop
            }
            2 -> {
                val stop = value as Stop
                mutableState.value = stop
            }
            3 -> {
                val scope = value as LazyListScope
                // The state must hold a List here; an empty list emits zero items, and each item's
                // content type is built from that same list.
                val items = mutableState.value as List<*>
                val size = items.size
                val contentType = ItemContentType(1, items)
                val itemContent = ListItemContent(items, 0)
                // A null key makes the lazy list key each item by its position.
                scope.items(size, null, contentType, W.b_2(-632812321, itemContent, true))
            }
            4 -> {
                val granted = value as Boolean
                mutableState.value = granted
                // The state is written before the logging branch, so the granted flag is stored
                // whether or not analytics is on.
                if (granted) {
                    if (AnalyticsHelper.isEnabled) {
                        val bundle = Bundle()
                        AnalyticsHelper.firebaseAnalytics?.logEvent("location_permission_granted", bundle)
                    }
                } else if (AnalyticsHelper.isEnabled) {
                    val bundle = Bundle()
                    AnalyticsHelper.firebaseAnalytics?.logEvent("location_permission_denied", bundle)
                }
            }
            else -> {
                val query = value as String
                mutableState.value = query
            }
        }
    }
}
