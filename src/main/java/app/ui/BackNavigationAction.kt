/*
 * Handles back navigation, a full reset to the first tab, and swapping the itinerary origin and
 * destination, with kind choosing the branch in invoke. The four MutableState fields are named for
 * navigation, but the itinerary constructor reuses them for the origin and destination texts and
 * suggestions. The extra field holds either the showAbout flag or the view model.
 */
package app.ui

import android.os.Bundle
import androidx.compose.runtime.MutableState
import app.analytics.AnalyticsHelper
import app.itinerary2.ItineraryViewModel
import fr.gallalix.horairestrammontpellier.model.AutocompleteSuggestion

// Back navigation, navigation reset and origin/destination swap actions
// sharing one class; `kind` selects the body.
class BackNavigationAction private constructor(
    val kind: Int,
    val selectedTabState: MutableState<Any?>,
    val currentStopState: MutableState<Any?>,
    val currentLineState: MutableState<Any?>,
    val fromLineDetailsState: MutableState<Any?>,
    val extra: Any?,
) : () -> Unit {
    constructor(
        selectedTab: MutableState<Any?>,
        currentStop: MutableState<Any?>,
        currentLine: MutableState<Any?>,
        fromLineDetails: MutableState<Any?>,
        showAbout: MutableState<Any?>,
        kind: Int,
    ) : this(kind, selectedTab, currentStop, currentLine, fromLineDetails, showAbout)

    /**
     * Always builds kind 2 and maps the fields as follows: selectedTabState holds the origin text,
     * currentStopState the origin suggestion, currentLineState the destination text and
     * fromLineDetailsState the destination suggestion.
     */
    constructor(
        viewModel: ItineraryViewModel,
        originText: MutableState<Any?>,
        originSuggestion: MutableState<Any?>,
        destinationText: MutableState<Any?>,
        destinationSuggestion: MutableState<Any?>,
    ) : this(2, originText, originSuggestion, destinationText, destinationSuggestion, viewModel)

    override fun invoke() {
        when (kind) {
            // Each call closes just one layer, checked from the top down: traffic info, then stop,
            // then line, then the line-details flag, then about. With both a stop and a line set,
            // the first back clears the stop and the second clears the line. When nothing is open,
            // nothing changes.
            0 -> { run {        val showAbout = extra as MutableState<Boolean>
                    // Back Navigation Logic (Reverse Flow)
                    if (selectedTabState.value as Boolean) {
                        selectedTabState.value = false
                        // Track traffic info closed
                        if (AnalyticsHelper.isEnabled) {
                            val bundle = Bundle()
                            AnalyticsHelper.firebaseAnalytics?.logEvent("traffic_info_closed", bundle)
                        }
                    } else if (currentStopState.value != null) {
                        currentStopState.value = null
                    } else if (currentLineState.value != null) {
                        currentLineState.value = null
                    } else if (fromLineDetailsState.value as Boolean) {
                        fromLineDetailsState.value = false
                    } else if (showAbout.value) {
                        showAbout.value = false
                    }
                }
            } 1 -> { run {
                    val showAbout = extra as MutableState<Boolean>
                    // Resets every navigation state in one call, unlike the back branch, which
                    // removes one layer at a time.
                    selectedTabState.value = 0
                    currentStopState.value = null
                    currentLineState.value = null
                    fromLineDetailsState.value = false
                    showAbout.value = false
                }
            } else -> run {        val viewModel = extra as ItineraryViewModel
                    // Search stays disabled while the four values are rewritten and is turned back
                    // on only after both sides are updated.
                    viewModel.searchEnabled.value = false

                    // Capture the origin before it is overwritten
                    val originBackup = selectedTabState.value
                    val originSuggestionBackup = currentStopState.value as AutocompleteSuggestion?

                    // Move the destination into the origin
                    selectedTabState.value = currentLineState.value
                    viewModel.selectOrigin(fromLineDetailsState.value as AutocompleteSuggestion?)

                    // Move the previous origin into the destination
                    currentLineState.value = originBackup
                    viewModel.selectDestination(originSuggestionBackup)

                    viewModel.searchEnabled.value = true
                }
        }
    }
}
