/*
 * Fills a dropdown with one menu item per AutocompleteSuggestion in [suggestions]. Each item shows
 * a SuggestionTextLambda and calls a SuggestionClickLambda built from the suggestion, the view
 * model and [composeState]. Variant 0 and every other value build the same kind of items, but they
 * use different group keys and text variants, and they pass the click lambda's first two arguments
 * in swapped order.
 */
package app.itinerary

import K.L1_2
import androidx.compose.foundation.layout.ColumnScope
import app.itinerary2.ItineraryViewModel
import fr.gallalix.horairestrammontpellier.model.AutocompleteSuggestion

/** Dropdown content: one menu item per autocomplete suggestion held in [suggestions]. */
class SuggestionMenuLambda(
    val suggestions: O.F0_2,
    val onClick: ItineraryViewModel,
    val composeState: O.F0_2,
    val variant: Int
) : Function3<ColumnScope, O.s_2, Int, Unit> {
    override fun invoke(columnScope: ColumnScope, composer2: O.s_2, changed: Int) {
        when (variant) {
            0 -> {
                // Nothing changed and the composer may skip this group
                if ((changed and 0x51) == 16 && composer2.B()) {
                    composer2.g()
                } else {
                    // An empty list adds no items. Any element that is not an
                    // AutocompleteSuggestion makes the cast throw.
                    for (item in suggestions.getValue() as List<*>) {
                        val suggestion = item as AutocompleteSuggestion
                        val text = W.p_2.b(composer2, 934038364, SuggestionTextLambda(suggestion, 0))
                        val click = SuggestionClickLambda(suggestion, onClick, composeState)
                        L1_2.e(text, click, null, null, null, false, null, null, null, composer2, 6)
                    }
                }
            }
            else -> {
                // Nothing changed and the composer may skip this group
                if ((changed and 0x51) == 16 && composer2.B()) {
                    composer2.g()
                } else {
                    for (item in suggestions.getValue() as List<*>) {
                        val suggestion = item as AutocompleteSuggestion
                        val text = W.p_2.b(composer2, -266054907, SuggestionTextLambda(suggestion, 1))
                        // The arguments come as (onClick, suggestion, composeState) here, but as
                        // (suggestion, onClick, composeState) in variant 0. Their types differ, so
                        // each order calls a different SuggestionClickLambda constructor.
                        val click = SuggestionClickLambda(onClick, suggestion, composeState)
                        L1_2.e(text, click, null, null, null, false, null, null, null, composer2, 6)
                    }
                }
            }
        }
    }
}
