/*
 * Draws the app's branding as one horizontal row: the logo drawable at 32 dp beside the localized
 * app title, 8 dp apart and centered vertically. It is called like a composable function through
 * its invoke operator and holds no state.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import fr.gallalix.horairestrammontpellier.R

object AppIconTitle {

    @Composable
    operator fun invoke() {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.logo),
                contentDescription = "App Icon",
                modifier = Modifier.size(32.dp),
                tint = Color.Unspecified,
            )
            Text(stringResource(R.string.app_title))
        }
    }
}
