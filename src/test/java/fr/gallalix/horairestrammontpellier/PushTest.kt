/*
 * Creates the messaging service with Robolectric and hands it a RECEIVE intent whose extras are
 * the message fields. It then reads back the single posted notification: its channel, its text and
 * the activity its tap opens. One case sends a data payload, the other a notification payload made
 * up of gcm.n keys.
 */
package fr.gallalix.horairestrammontpellier

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J14: messages handed in as the messaging library hands them to the app's service. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun receive(vararg extras: Pair<String, String>) {
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE")
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        // A new service instance handles each message.
        Robolectric.setupService(HorairesFirebaseMessagingService::class.java).handleIntent(intent)
    }

    private fun posted(): Pair<String, String> {
        val manager = context.getSystemService(NotificationManager::class.java)
        // single fails if no notification or more than one was posted.
        val notification = shadowOf(manager).allNotifications.single()
        // From Android 8 a notification shows only on a channel that exists: the app's own
        assertEquals("horaires", notification.channelId)
        assertNotNull(manager.getNotificationChannel(notification.channelId))
        // savedIntent is the intent wrapped in the PendingIntent, and its component names the
        // class it opens.
        val opens = shadowOf(notification.contentIntent).savedIntent.component!!.className
        return notification.extras.getCharSequence("android.text").toString() to opens
    }

    @Test
    fun dataMessagePostsANotificationOpeningTheApp() {
        receive("message" to "Tram 1 interrompu")
        assertEquals("Tram 1 interrompu" to MainActivity::class.java.name, posted())
    }

    @Test
    fun notificationMessagePostsItsBody() {
        // The gcm.n keys make this a notification message rather than a data message.
        receive("gcm.n.e" to "1", "gcm.n.title" to "Info", "gcm.n.body" to "Travaux ce soir")
        assertEquals("Travaux ce soir" to MainActivity::class.java.name, posted())
    }
}
