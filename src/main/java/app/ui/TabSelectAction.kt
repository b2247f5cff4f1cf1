/*
 * Switches to one bottom tab and drops any open line, stop or line-details view in the same call,
 * so every branch leaves the new tab at its top level.
 */
package app.ui

import androidx.compose.runtime.MutableState

// Selects bottom tab 1 to 4 (by kind) and clears the current line, the current
// stop and the line-details flag.
class TabSelectAction(
    val selectedTabState: MutableState<Any?>,
    val currentLineState: MutableState<Any?>,
    val currentStopState: MutableState<Any?>,
    val fromLineDetailsState: MutableState<Any?>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Kind is offset by one from the tab value: kinds 0, 1 and 2 select tabs 1, 2 and 3,
            // and any other kind, including negative ones, selects tab 4.
            0 -> { run {        selectedTabState.value = 1
                    currentLineState.value = null
                    currentStopState.value = null
                    fromLineDetailsState.value = false
                }
            } 1 -> { run {
                    selectedTabState.value = 2
                    currentLineState.value = null
                    currentStopState.value = null
                    fromLineDetailsState.value = false
                }
            } 2 -> { run {
                    selectedTabState.value = 3
                    currentLineState.value = null
                    currentStopState.value = null
                    fromLineDetailsState.value = false
                }
            } else -> run {        selectedTabState.value = 4
                    currentLineState.value = null
                    currentStopState.value = null
                    fromLineDetailsState.value = false
                }
            }
    }
}
