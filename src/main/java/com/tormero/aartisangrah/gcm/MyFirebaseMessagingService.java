/*
 * Handles Firebase Cloud Messaging. Each received message becomes one notification that opens the
 * Thought activity. The data payload value is passed to that activity and also saved as the
 * thought of the day. Title and body come from the message's notification part when there is one,
 * and a string resource is the fallback title. Each new registration token is saved with the app
 * version code.
 */
package com.tormero.aartisangrah.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.tormero.aartisangrah.act.Thought;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import notification.NotificationChannelFactory;

import res.IntegerRes;
import res.StringRes;

import app.util.AppUtils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String message = "";

        Log.d("MyFirebaseMessaging", "From:" + remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMessaging", "Message data payload: " + remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMessaging", "Msg Noti Bdy: " + remoteMessage.getNotification().getBody());
        }

        // Each entry overwrites message, so it keeps the value of whichever entry the loop visits
        // last. For a one-entry payload that is its only value, and an empty payload leaves the
        // empty string.
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            message = entry.getValue();
        }

        // Data-only messages carry no notification part
        String title = remoteMessage.getNotification() != null ? remoteMessage.getNotification().getTitle() : null;
        String body = remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : null;
        showNotification(title, body, message);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d("MyFirebaseMessaging", "Refreshed token");
        // When the token changes, the app unsubscribes from this topic before saving the new token
        // and the current version code.
        AppUtils.unsubscribeFromTopic("AARTI_HINDI");
        AppUtils.setStringPref(this, "TOKEN_ID", token);
        AppUtils.setIntPref(this, "appVersion", AppUtils.getVersionCode(this));
    }

    private void showNotification(String title, String body, String message) {

        // A message with no data leaves the saved thought of the day unchanged.
        if (!message.equals(""))
            AppUtils.setStringPref(this, "thoughtOfTheDay", message);

        Intent intent = new Intent(this, Thought.class);
        intent.putExtra("data", message);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes each new notification refresh the extra on
        // the same PendingIntent, so tapping an older notification opens Thought with the latest
        // message.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // Data-only messages have a null title, and a blank title is treated the same way.
        if (title == null || title.equals(""))
            title = getResources().getString(StringRes.default_notification_title);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder alarmNotification = new NotificationCompat.Builder(this, "CHANNEL_ID_ARTI_THOUGHTS")
                .setSmallIcon(IntegerRes.notification_icon)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pIntent);


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android O on; creating the same channel id again
        // on each message keeps the existing one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel channel = NotificationChannelFactory.create("CHANNEL_ID_ARTI_THOUGHTS", "THOUGHTS", NotificationManager.IMPORTANCE_HIGH);

            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);

            notificationManager.createNotificationChannel(channel);

            alarmNotification.setChannelId("CHANNEL_ID_ARTI_THOUGHTS");
        }

        // With a fixed id of 1003, the millisecond timestamp tag makes each tag and id pair
        // distinct, so new notifications appear next to earlier ones instead of replacing them.
        String tag = String.valueOf(System.currentTimeMillis());
        int id = 1003;
        notificationManager.notify(tag, id, alarmNotification.build());
    }
}
