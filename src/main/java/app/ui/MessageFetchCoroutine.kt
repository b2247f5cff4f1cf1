package app.ui

import android.os.Bundle
import androidx.compose.runtime.MutableState
import app.analytics.AnalyticsHelper
import fr.gallalix.horairestrammontpellier.MainActivity
import fr.gallalix.horairestrammontpellier.data.AppMessage

// Fetches the current app message and shows it when it is permanent or new
suspend fun fetchMessage(activity: MainActivity, lastMessageTimestamp: MutableState<Long>, appMessage: MutableState<AppMessage?>, isMessageVisible: MutableState<Boolean>) {
    try {
        val message = activity.messageService.getMessage()
        // Show message if it's permanent OR if it's new (timestamp is greater than last seen)
        val shouldShow = message.permanent == 1 || message.timestamp > lastMessageTimestamp.value
        if (shouldShow) {
            appMessage.value = message
            isMessageVisible.value = true

            // Mark as seen (save timestamp) only for non-permanent (transitory) messages
            if (message.permanent != 1) {
                activity.messageManager.updateLastMessageTimestamp(message.timestamp)
            }

            // Track message received
            val params = mapOf(
                "title" to message.titre,
                "permanent" to message.permanent.toString()
            )
            if (AnalyticsHelper.isEnabled) {
                val bundle = Bundle()
                for ((key, value) in params) {
                    bundle.putString(key, value)
                }
                AnalyticsHelper.firebaseAnalytics?.logEvent("message_received", bundle)
            }
        }
    } catch (e: Exception) {
        // Errors while fetching or showing the message are ignored
    }
}
