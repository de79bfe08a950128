/*
 * Turns each incoming FCM data message into either a system notification or a local broadcast.
 * onMessageReceived copies the "message" and "type" data entries into fields and calls
 * sendNotification, which reads them. Any exception thrown on the way is logged and the message is
 * dropped. When NotificationListActivity.isFront is false, a notification is posted that opens
 * NotificationListActivity for a logged-in session or SplashActivity otherwise. When it is true,
 * only a broadcast with the "Notification" action is sent through that activity's context.
 */
package com.elrero.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.elrero.R;
import com.elrero.session.SessionManager;
import com.elrero.ui.activity.NotificationListActivity;
import com.elrero.ui.activity.SplashActivity;
import com.elrero.utils.Log;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * These fields hold the latest message only and are overwritten on every call. They carry data
     * from onMessageReceived to sendNotification.
     */
    String message;
    String type;
    int order_id;
    String desc;
    public SessionManager sessionManager;
    /**
     * A receiver must register for this exact action to get the in-app broadcast.
     */
    public final String INTENT_FILTER_NAME = "Notification";
    String adminnotification ="adminnotification";

    String in_badge="in_badge";
    String eventnotification = "eventnotification";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            Log.d("DATA", remoteMessage.getData().toString());
            message = remoteMessage.getData().get("message");
            type = remoteMessage.getData().get("type");
            Log.e("**Message****", message);
            Log.e("Type", type);
            sendNotification();

        } catch (Exception e) {
            Log.e(TAG, "" + e);
        }


    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     */
    private void sendNotification() {
        sessionManager = new SessionManager(this);
        if (!NotificationListActivity.isFront) {
            Intent intent;
            if(sessionManager.isLoggedIn()){
                intent = new Intent(this, NotificationListActivity.class);
            }else {
                intent = new Intent(this, SplashActivity.class);
            }
            // If the target activity is already in the task, the activities above it are cleared.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets the pending intent be sent only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_app)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon))
                    .setContentTitle("ELRERO")
                    .setAutoCancel(true)
                    .setContentText(message)
                    .setOngoing(false)
                    .setSound(soundUri)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // The current time in milliseconds, cut to an int, is the id, so notifications posted
            // at different milliseconds stack instead of replacing each other.
            notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
        } else {
            // The broadcast has no extras, so the receiver learns only that a message arrived.
            Intent intent = new Intent(INTENT_FILTER_NAME);
            LocalBroadcastManager.getInstance(NotificationListActivity.getContext()).sendBroadcast(intent);
        }
    }
}
