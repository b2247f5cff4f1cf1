/*
 * Composes the app's whole main screen from a handful of remembered state holders: tab index, open
 * line and stop, and overlay flags. The same holder objects, not their values, go to the bottom
 * bar, the back handler and the tab content, so any of them can change what is shown by writing a
 * value, and each reader sees the change at its next read. Two effects run once on entry: the
 * app-message fetch and the notification permission request. The dialogs are composed after the
 * Scaffold, so they appear over it.
 */
package app.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Directions
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Route
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Tram
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import app.itinerary2.TransitViewModel
import fr.gallalix.horairestrammontpellier.MainActivity
import fr.gallalix.horairestrammontpellier.R
import fr.gallalix.horairestrammontpellier.data.AppMessage
import fr.gallalix.horairestrammontpellier.data.Line
import fr.gallalix.horairestrammontpellier.data.Stop
import fr.gallalix.horairestrammontpellier.network.TamService
import kotlinx.coroutines.CoroutineScope

/**
 * The main screen: top bar, the five tabs in the bottom bar, the screen that the navigation state
 * picks, the app-message and notification-permission dialogs, and Back, which closes one layer
 * at a time in the order they are drawn.
 */
class MainScreen(
    private val activity: MainActivity,
    private val tamService: TamService,
    private val viewModel: TransitViewModel,
) {
    /**
     * Every holder here uses plain remember, so it lasts across recompositions but starts over
     * when this composition is recreated.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // Tab 0 is the home tab. The back handler stays active on any other tab, so Back from
        // there is caught here and not passed to the system.
        val selectedTab = remember { mutableStateOf(0) }
        // A non-null line or stop keeps the back handler active. A stop counts towards the first
        // bottom item's highlight only together with fromLineDetails.
        val currentLine = remember { mutableStateOf<Line?>(null) }
        val currentStop = remember { mutableStateOf<Stop?>(null) }
        val showTrafficInfo = remember { mutableStateOf(false) }
        // True while a stop opened from a line is shown. The first item is then highlighted and
        // the third one is not, even on tab 2.
        val fromLineDetails = remember { mutableStateOf(false) }
        // While this is true, no bottom item shows as selected.
        val showAbout = remember { mutableStateOf(false) }
        // Both list states are created here, above the tab content, so they outlive it and keep
        // their scroll positions between tabs.
        val linesListState = rememberLazyListState()
        val stopsListState = rememberLazyListState()

        // The message dialog needs both holders: a loaded message and the visible flag.
        val appMessage = remember { mutableStateOf<AppMessage?>(null) }
        val isMessageVisible = remember { mutableStateOf(false) }
        // The stored timestamp is read synchronously, and only on the first composition, because
        // remember runs its block once.
        val lastMessageTimestamp = remember {
            mutableStateOf(activity.messageManager.getLastMessageTimestampSync())
        }
        val showNotificationRationale = remember { mutableStateOf(false) }

        // With the key Unit, the fetch starts once when the screen enters composition and is not
        // restarted by recomposition.
        LaunchedEffect(Unit) {
            fetchMessage(activity, lastMessageTimestamp, appMessage, isMessageVisible)
        }
        // The permission request object is cast unchecked to the effect's block type and runs
        // once, like the fetch above.
        @Suppress("UNCHECKED_CAST")
        LaunchedEffect(
            Unit,
            block = NotificationPermissionRequest(activity, showNotificationRationale, null)
                as suspend CoroutineScope.() -> Unit
        )

        // The handler is built once and holds the holders themselves, so it acts on the values
        // current at the moment Back is pressed.
        val backPress = remember {
            BackPressHandler(showTrafficInfo, showAbout, currentStop, currentLine, fromLineDetails, selectedTab)
        }
        // Worked case: on tab 0 with nothing open and no overlay, every term is false, the handler
        // is off, and Back goes to the default handling.
        BackHandler(
            enabled = showTrafficInfo.value || showAbout.value || currentStop.value != null ||
                currentLine.value != null || selectedTab.value != 0,
            onBack = backPress
        )

        Scaffold(
            topBar = {
                TopAppBar(
                    title = { AppIconTitle() },
                    actions = {
                        IconButton(onClick = { TransitViewModel.refresh(viewModel, true) }) {
                            Icon(Icons.Filled.Refresh, contentDescription = stringResource(R.string.cd_refresh))
                        }
                        SlotContentLambda(showAbout, 0).Content()
                    }
                )
            },
            bottomBar = {
                NavigationBar(containerColor = MaterialTheme.colorScheme.primary) {
                    // The bottom bar gets the same holders that the back handler and the content
                    // use, so a tab tap and Back act on shared state.
                    NavigationBarContent(selectedTab, currentStop, fromLineDetails, showAbout, currentLine)
                }
            }
        ) { innerPadding ->
            ScaffoldContent(
                currentLine, currentStop, selectedTab, showTrafficInfo, linesListState, tamService,
                activity, stopsListState, viewModel, showAbout, fromLineDetails
            )(innerPadding)
        }

        // The message is copied into a local so that the null check can smart-cast it; a state
        // property cannot be smart-cast.
        val message = appMessage.value
        if (isMessageVisible.value && message != null) {
            AlertDialog(
                onDismissRequest = MessageActionLambda(message, isMessageVisible, 0) as () -> Unit,
                confirmButton = {
                    TextButton(onClick = MessageActionLambda(message, isMessageVisible, 1) as () -> Unit) {
                        TextButtonContent(this)
                    }
                },
                title = { Text(message.titre) },
                text = { Text(message.message) }
            )
        }

        if (showNotificationRationale.value) {
            // MutableState is invariant, so the Boolean holder is cast to MutableState<Any?> for
            // DialogStateSetter; it is still the same object.
            @Suppress("UNCHECKED_CAST")
            val hide = DialogStateSetter(showNotificationRationale as MutableState<Any?>, 0)
            // The same hide action serves both a tap outside the dialog and the Later button.
            AlertDialog(
                onDismissRequest = hide,
                confirmButton = {
                    TextButton(onClick = ActionLambda(0, activity, showNotificationRationale)) {
                        Text(stringResource(R.string.notification_permission_allow))
                    }
                },
                dismissButton = {
                    TextButton(onClick = hide) { Text(stringResource(R.string.notification_permission_later)) }
                },
                title = { Text(stringResource(R.string.notification_permission_title)) },
                text = { Text(stringResource(R.string.notification_permission_text)) }
            )
        }
    }
}

/**
 * The bottom bar's five items: lines, map, stops, favourites, itinerary. The first also shows as
 * selected while a stop opened from a line is displayed; none does while About is open.
 */
@Suppress("UNCHECKED_CAST")
@Composable
private fun androidx.compose.foundation.layout.RowScope.NavigationBarContent(
    selectedTab: MutableState<Int>,
    currentStop: MutableState<Stop?>,
    fromLineDetails: MutableState<Boolean>,
    showAbout: MutableState<Boolean>,
    currentLine: MutableState<Line?>,
) {
    // MutableState is invariant, so these unchecked casts are needed to pass the holders to the
    // actions that take MutableState<Any?>. They are still the same objects, so any write lands in
    // the typed state the screen reads.
    val tab = selectedTab.let { it as MutableState<Any?> }
    val stop = currentStop.let { it as MutableState<Any?> }
    val line = currentLine.let { it as MutableState<Any?> }
    val fromLine = fromLineDetails.let { it as MutableState<Any?> }
    val about = showAbout.let { it as MutableState<Any?> }
    // Items in onPrimary over the primary bar; unselected ones at 70 %.
    val onPrimary = MaterialTheme.colorScheme.onPrimary
    // Built once per composition and shared by all five items.
    val colors = NavigationBarItemDefaults.colors(
        selectedIconColor = onPrimary,
        selectedTextColor = onPrimary,
        indicatorColor = onPrimary.copy(alpha = 0.2f),
        unselectedIconColor = onPrimary.copy(alpha = 0.7f),
        unselectedTextColor = onPrimary.copy(alpha = 0.7f),
    )
    // label is a string resource id, used for both the visible text and the icon's content
    // description.
    @Composable
    fun item(selected: Boolean, onClick: () -> Unit, icon: ImageVector, label: Int) {
        val text = stringResource(label)
        NavigationBarItem(
            selected = selected,
            onClick = onClick,
            icon = { Icon(icon, contentDescription = text) },
            label = { Text(text) },
            colors = colors
        )
    }
    // Read once, so all five items judge About against the same value.
    val aboutOpen = showAbout.value
    // Example: on tab 2 with a stop opened from a line, currentStop is non-null and
    // fromLineDetails is true, so this item is selected while the third one is not.
    item(
        (selectedTab.value == 0 || currentStop.value != null && fromLineDetails.value) && !aboutOpen,
        remember { BackNavigationAction(tab, stop, line, fromLine, about, 1) },
        Icons.Filled.Tram, R.string.details_destination_principale
    )
    // Built once with no keys. The lambdas capture the holders, so they still act on current
    // values after recomposition. Kinds 0 to 3 back the second to fifth items, in that order.
    val tabActions = remember {
        (0..3).map { kind ->
            val select = TabSelectAction(tab, line, stop, fromLine, kind)
            // About is drawn above every tab: choosing a tab closes it.
            val action: () -> Unit = { select(); showAbout.value = false }
            action
        }
    }
    item(selectedTab.value == 1 && !aboutOpen, tabActions[0], Icons.Filled.Map, R.string.menu_map_trace)
    // The extra !fromLineDetails term leaves the highlight to the first item when a stop opened
    // from a line is shown on this tab.
    item(
        selectedTab.value == 2 && !fromLineDetails.value && !aboutOpen, tabActions[1],
        Icons.Filled.Settings, R.string.title_about
    )
    item(selectedTab.value == 3 && !aboutOpen, tabActions[2], Icons.Filled.Directions, R.string.line_route)
    item(selectedTab.value == 4 && !aboutOpen, tabActions[3], Icons.Filled.Route, R.string.details_numero_tram)
}
