/*
 * Shows one traffic notice: the HTML content as plain text with its image tags removed, followed
 * by one clickable card per image source found in the same HTML. Text and images come from two
 * separate regex passes over info.content, so images never appear inside the text. Each card's
 * click handler is built from onImageClick and that card's own URL.
 */
package app.itinerary

import android.text.Html
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.ActionLambda
import coil.ImageLoader
import fr.gallalix.horairestrammontpellier.data.TrafficInfo
import java.util.regex.Pattern

/**
 * As an extension of AnimatedVisibilityScope, this can only be called inside an AnimatedVisibility
 * content block.
 */
@Composable
fun AnimatedVisibilityScope.Content(
    info: TrafficInfo,
    onImageClick: (String) -> Unit,
    imageLoader: ImageLoader
) {
    // Show image information and clickable images
    Column(
            modifier = Modifier.padding(top = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
    ) {
        // Text content from HTML (excluding images)
        val cleanTextContent =
            Html.fromHtml(
                Pattern.compile("<img[^>]+>")
                    .matcher(info.content)
                    .replaceAll("")
                    .trim(),
                Html.FROM_HTML_MODE_COMPACT
            )
                .toString().trim()
        // Drawn in onErrorContainer at 80 % alpha, so it reads on an error-container surface.
        Text(
                text = cleanTextContent,
                color = MaterialTheme.colorScheme.onErrorContainer.copy(alpha = 0.8f),
            style = MaterialTheme.typography.bodyMedium
        )

        // Clickable images
        val imagePattern = "<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>"
        // Matches only src values in single or double quotes, and group 1 is the URL itself; for
        // example, <img alt="x" src="a.png"> gives a.png, while an unquoted src is not captured.
        val pattern = Pattern.compile(imagePattern)
        val matcher = pattern.matcher(info.content)
        val imageUrls = mutableListOf<String>()

        // find() walks the matches in order, so the cards follow the images' order in the HTML,
        // and a repeated URL gives one card per occurrence.
        while (matcher.find()) {
            imageUrls.add(matcher.group(1))
        }
        imageUrls.forEach { imageUrl ->
            Card(
                modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 4.dp)
                        .clickable(onClick = ActionLambda(6, onImageClick, imageUrl))
            ) {
                TrafficImage(imageUrl, imageLoader)
            }
        }
    }
}
