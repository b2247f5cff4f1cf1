/*
 * Shows a line's traffic messages and a full-screen picture viewer. TrafficInfoList logs one
 * screen view on entry, then shows either a no-info message or a lazy list of cards, each card
 * with its own expanded flag. A single imageUrl state links the cards to the viewer: a tapped
 * picture's URL is stored through StateTargetSetter, any non-empty value opens the dialog, and
 * closing it resets the value to empty. Zoom and pan are kept in states keyed on that URL, so each
 * new picture opens unscaled. TrafficImage draws a single picture at card width.
 */
package app.itinerary

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.analytics.AnalyticsHelper
import coil.ImageLoader
import coil.compose.AsyncImage
import fr.gallalix.horairestrammontpellier.R
import fr.gallalix.horairestrammontpellier.data.TrafficInfo

/**
 * The traffic info of a line: one card per message, whose details (HTML text and pictures)
 * expand; a tapped picture opens full screen, where it zooms and pans.
 */
@Composable
fun TrafficInfoList(trafficInfos: List<TrafficInfo>, modifier: Modifier) {
    // Keyed on Unit, the event is logged once each time the screen enters composition, not on
    // recomposition or when the list changes.
    LaunchedEffect(Unit) {
        // Nothing is logged when analytics are disabled or no FirebaseAnalytics instance is set.
        if (AnalyticsHelper.isEnabled) {
            val bundle = Bundle()
            // screen_name and screen_class are the standard screen_view parameters, and both carry
            // the same value here.
            bundle.putString("screen_name", "traffic_info_screen")
            bundle.putString("screen_class", "traffic_info_screen")
            AnalyticsHelper.firebaseAnalytics?.logEvent("screen_view", bundle)
        }
    }
    val context = LocalContext.current
    // One ImageLoader per context is shared by every card and by the viewer, so all of them use
    // the same loader's caches.
    val imageLoader = remember(context) { ImageLoader(context) }
    // The picture shown full screen; empty when none
    val imageUrl = remember { mutableStateOf("") }
    // Remembered once, so every card receives the same setter instance, and it writes into
    // imageUrl.
    val onImageClick = remember { StateTargetSetter(imageUrl) }

    // An empty list shows only the message, but the viewer check below still runs on every
    // composition.
    if (trafficInfos.isEmpty()) {
        Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                text = stringResource(R.string.no_traffic_info),
                modifier = Modifier.padding(32.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )
        }
    } else {
        LazyColumn(
            modifier = modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each expanded flag starts false and is remembered per item, so it resets to
            // collapsed when a different info object takes that slot.
            items(trafficInfos) { info ->
                val expanded = remember(info) { mutableStateOf(false) }
                Card(modifier = Modifier.fillMaxWidth()) {
                    // The card's ColumnScope is passed in explicitly, because
                    // TrafficInfoCardContent receives it as a parameter.
                    TrafficInfoCardContent(info, expanded, onImageClick, imageLoader)(this)
                }
            }
        }
    }

    if (imageUrl.value.isNotEmpty()) {
        // All three states are keyed on the URL, so opening another picture starts again at scale
        // 1 with no offset.
        val scale = remember(imageUrl.value) { mutableStateOf(1f) }
        val offsetX = remember(imageUrl.value) { mutableStateOf(0f) }
        val offsetY = remember(imageUrl.value) { mutableStateOf(0f) }
        // ZoomPanLambda receives the three states, the gestures write into them, and the
        // graphicsLayer below reads them at draw time.
        val transformState = rememberTransformableState(ZoomPanLambda(scale, offsetX, offsetY))
        // Turning off the platform width lets the dialog fill the screen; a back press or outside
        // tap empties imageUrl, which removes the dialog on the next composition.
        Dialog(
            onDismissRequest = { imageUrl.value = "" },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
                // Fit first shows the whole picture; scale and translation apply only when
                // drawing, so the layout stays full screen while zoomed.
                AsyncImage(
                    model = imageUrl.value,
                    contentDescription = "Traffic info picture",
                    imageLoader = imageLoader,
                    modifier = Modifier.fillMaxSize()
                        .graphicsLayer(
                            scaleX = scale.value,
                            scaleY = scale.value,
                            translationX = offsetX.value,
                            translationY = offsetY.value
                        )
                        .transformable(transformState),
                    contentScale = ContentScale.Fit
                )
                // Closing works like a dismiss, so the dialog goes away once imageUrl becomes
                // empty.
                IconButton(
                    onClick = { imageUrl.value = "" },
                    modifier = Modifier.align(Alignment.TopEnd).padding(8.dp)
                ) {
                    Icon(Icons.Filled.Close, contentDescription = "Close", tint = Color.White)
                }
            }
        }
    }
}

/** A traffic info picture, as wide as its card. */
@Composable
fun TrafficImage(url: String, imageLoader: ImageLoader) {
    // FillWidth scales the picture to the card's width, and its height follows the picture's
    // aspect ratio.
    AsyncImage(
        model = url,
        contentDescription = "Traffic info picture",
        imageLoader = imageLoader,
        modifier = Modifier.fillMaxWidth(),
        contentScale = ContentScale.FillWidth
    )
}
