/*
 * Shows the app's About content full screen, with a close button over its top-right corner. The
 * version text comes from the package manager, and closing is left to the caller through onClose.
 */
package app.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.itinerary.AboutContent
import app.ui.ScreenLambdas

/**
 * The About screen that the main screen's flag opens (NavigationContent calls it
 * LoadingIndicator): the app's About content, with a button that closes it.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun LoadingIndicator(modifier: Modifier, onClose: () -> Unit) {
    // Keyed on Unit, so ScreenLambdas variant 4 runs once when the screen enters composition, and
    // its dispose result runs when the screen leaves.
    DisposableEffect(Unit, effect = ScreenLambdas(4) as DisposableEffectScope.() -> DisposableEffectResult)
    val context = LocalContext.current
    // A null versionName is shown as an empty string.
    val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    Box(modifier.fillMaxSize()) {
        // The content is drawn first, so the close button placed later in the Box sits above it;
        // the 48 dp top padding keeps the top of the content clear of that button.
        AboutContent(Modifier, version)(PaddingValues(top = 48.dp))
        IconButton(onClick = onClose, modifier = Modifier.align(Alignment.TopEnd)) {
            Icon(Icons.Filled.Close, contentDescription = "Close")
        }
    }
}
