/*
 * Shows a Material 3 date picker dialog seeded with initialDate. Its only button confirms;
 * dismissing through onDismissRequest calls onDismiss without a selection.
 */
package app.datepicker

import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.ui.ActionLambda
import app.ui.SlotContentLambda
import fr.gallalix.horairestrammontpellier.R
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneOffset

/**
 * The itinerary's date picker: confirming hands the chosen day to onDateSelected
 * (MainContentLambda variant 3, SlotContentLambda kind 1).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerPopup(onDismiss: () -> Unit, onDateSelected: (LocalDate) -> Unit, initialDate: LocalDate) {
    // The picker works in UTC-midnight millis.
    val state = rememberDatePickerState(
        initialSelectedDateMillis = initialDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
    )
    // The initial selection is given in UTC-midnight millis: the day three days after the epoch
    // start becomes 3 × 86,400,000 = 259,200,000.
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = remember(state, onDateSelected) { ActionLambda(7, state, onDateSelected) }) {
                // The remembered ActionLambda is rebuilt only when the picker state or the
                // callback changes.
                Text(stringResource(R.string.itinerary_ok))
            }
        },
    ) {
        // The picker body gets the same state that the confirm action reads, so the day chosen
        // here is the day that confirming hands on.
        SlotContentLambda(state, 1).Content()
    }
}
