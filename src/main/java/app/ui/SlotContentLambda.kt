package app.ui

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

// Composable slot contents sharing one class; `kind` selects the body.
@OptIn(ExperimentalMaterial3Api::class)
class SlotContentLambda(
    val state: Any?,
    val kind: Int,
) {
    @Composable
    fun Content() {
        when (kind) {
            // Top app bar icon button
            0 -> {
                // remember keeps one action instance across recompositions.
                val onClick = remember { DialogStateSetter(state as MutableState<Any?>, 1) }
                IconButton(onClick = onClick) { Icon(Icons.Filled.MoreVert, contentDescription = "More options") }
            }
            // Date picker dialog content without the input mode toggle
            else -> DatePicker(state = state as DatePickerState, showModeToggle = false)
        }
    }
}
