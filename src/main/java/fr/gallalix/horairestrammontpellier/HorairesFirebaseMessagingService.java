/*
 * Turns incoming push messages into high-priority notifications that open MainActivity.
 * onMessageReceived extracts text and passes it to showNotification, which builds the pending
 * intent, creates the channel on Android 8 and later, and posts. Every post uses id 0, so a new
 * notification replaces one that is still shown. A message carrying both a data payload and a
 * notification payload posts twice, and the second replaces the first.
 */
package fr.gallalix.horairestrammontpellier;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class HorairesFirebaseMessagingService extends FirebaseMessagingService {

    // From Android 8, a notification shows only on a channel
    private static final String CHANNEL_ID = "horaires";

    private void showNotification(String message) {
        // Intent given when a user selects the notification
        Intent intent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, the activities above it are cleared instead of
        // another copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // ONE_SHOT lets this intent fire once. IMMUTABLE stops its contents from being changed
        // when it is sent, as Android 12 and later require an explicit mutability flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Set the notification contents
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_tram_white_48dp)
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.logo))
                .setContentTitle("Horaires Tram Montpellier")
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(pendingIntent);

        // Show notification
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose ID already exists makes no new channel, so repeating this
            // on each message is harmless.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_HIGH));
        }
        notificationManager.notify(0 , notificationBuilder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data payload: show its "message" entry
        if (remoteMessage.getData().size() > 0) {
            // Only the "message" key of the data map is shown; other keys are ignored.
            showNotification(remoteMessage.getData().get("message"));
        }

        // Notification payload: show its body
        if (remoteMessage.getNotification() != null) {
            showNotification(remoteMessage.getNotification().getBody());
        }

    }

}
