/*
 * Shows the time picker inside an alert dialog whose picker starts at initialTime. Tapping outside
 * or pressing Back calls onDismiss, and OK is the only button.
 */
package app.timepicker

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.ui.ActionLambda
import fr.gallalix.horairestrammontpellier.R
import org.threeten.bp.LocalTime

/**
 * The itinerary's time picker (24-hour): confirming hands the chosen time to onTimeSelected
 * (MainContentLambda variant 4).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimePickerPopup(onDismiss: () -> Unit, onTimeSelected: (LocalTime) -> Unit, initialTime: LocalTime) {
    // The hour and minute of initialTime only seed the remembered state, so a later initialTime
    // does not move a picker that is already open.
    val state = rememberTimePickerState(initialTime.hour, initialTime.minute, is24Hour = true)
    // There is no dismissButton, so closing without choosing goes through onDismissRequest alone.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = remember(onTimeSelected, state) { ActionLambda(8, onTimeSelected, state) }) {
                Text(stringResource(R.string.itinerary_ok))
            }
        },
        text = { TimePicker(state) },
    )
}
