/*
 * Supplies a button's content as an invokable object that shows the localized cancel label as
 * plain text.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import fr.gallalix.horairestrammontpellier.R

object TextButtonContent {

    @Composable
    operator fun invoke(scope: RowScope) {
        Text(stringResource(R.string.action_cancel))
    }
}
