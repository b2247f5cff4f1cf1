/*
 * Draws the about screen as a centered column holding the logo, a notice, the formatted version,
 * descriptive text and a developer credit. AboutContent is called like a composable function with
 * the scaffold's padding. The credit is an annotated string whose handle carries a URL annotation.
 * Its clicks go to ScheduleListLambda with kind 0, which finds that annotation at the tapped
 * offset, logs an analytics event when enabled and opens the address.
 */
package app.itinerary

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import fr.gallalix.horairestrammontpellier.R

internal class AboutContent(
    private val modifier: Modifier,
    private val version: String
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // The scaffold padding is applied before the extra 16dp, so the content first clears the
        // bars and then gets its own margin. Children are spaced 16dp apart.
        Column(
            modifier = modifier.fillMaxSize().padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null content description leaves the logo out of accessibility services.
            Image(
                painter = painterResource(R.drawable.app_logo),
                contentDescription = null,
                modifier = Modifier.size(120.dp)
            )
            Text(
                text = stringResource(R.string.open_source_notice),
                style = MaterialTheme.typography.bodyLarge
            )
            // version fills the format argument of app_version_format.
            Text(
                text = stringResource(R.string.app_version_format, version),
                color = MaterialTheme.colorScheme.secondary,
                style = MaterialTheme.typography.bodySmall
            )
            Text(
                text = stringResource(R.string.about_text),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
            // Read here, during composition, because the click handler runs outside composition
            // and cannot read composition locals itself.
            val uriHandler = LocalUriHandler.current
            // Label followed by a handle carrying a "URL" annotation for the click handler
            val annotatedString = buildAnnotatedString {
                withStyle(SpanStyle(color = MaterialTheme.colorScheme.onBackground)) {
                    append(stringResource(R.string.about_developer))
                    append(" ")
                }
                // The annotation spans from here to pop(), so it covers only the handle. Taps on
                // the label find no annotation and do nothing.
                pushStringAnnotation(tag = "URL", annotation = "https://profile.example/sample_dev")
                withStyle(SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                    append("@sample_dev")
                }
                pop()
            }
            // onClick receives the character offset of the tap. ScheduleListLambda kind 0 turns
            // that offset into the URL through the annotation pushed above.
            ClickableText(
                text = annotatedString,
                style = MaterialTheme.typography.bodySmall.copy(
                    color = MaterialTheme.colorScheme.primary,
                    textAlign = TextAlign.Center
                ),
                onClick = ScheduleListLambda(0, annotatedString, uriHandler)
            )
        }
    }
}
