/*
 * Receives Firebase Cloud Messaging callbacks: a refreshed token is written to shared preferences,
 * and each incoming message becomes a system notification that opens SplashAct when tapped.
 * onMessageReceived prefers the notification payload and falls back to the data map only when
 * there is none, which handleDataMessage parses into a title and message. Both paths end in
 * showNotificationMessage, which picks a builder by Android version and, on API 26 and later,
 * creates the notification channel once per service instance. The notification manager and channel
 * are cached in fields so later messages reuse them.
 */
package services.fcm_nofi;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.galnedor.activity.SplashAct;
import com.klinkindia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    private NotificationCompat.Builder notificationCompat;
    /**
     * Notification id used by the branches below API 26; posting again under the same id replaces
     * the visible notification instead of adding another.
     */
    private int NOTIFICATION_ID = 100;
    private NotificationManager notificationManager;
    private Notification notification;
    /**
     * Created on the first message shown on API 26 or later and then reused, so its name stays the
     * title of that first message for this service instance.
     */
    private NotificationChannel mChannel;

    public MyFirebaseMessagingService() {

    }

    // a new push token: kept where MainActivity1 reads it to send it with Gcmregister
    @Override
    public void onNewToken(String token) {
        // MODE_PRIVATE keeps the file to this app, apply() writes in the background, and each new
        // token overwrites the previous regId.
        getSharedPreferences("klink_firebase", Context.MODE_PRIVATE).edit().putString("regId", token).apply();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Notification Body: " + remoteMessage.getNotification().getBody());
            Intent intent = new Intent(this, SplashAct.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // A message carrying both a notification and a data payload takes this branch, so its
            // data is never read; the empty timestamp makes the shown time the moment of arrival.
            showNotificationMessage(remoteMessage.getNotification().getTitle(),
                    remoteMessage.getNotification().getBody(), "", intent,false);
        } else if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());
            try {
                // The data map becomes a JSONObject so handleDataMessage can read it with
                // getString; any failure here is only logged and no notification is shown.
                JSONObject json = new JSONObject(remoteMessage.getData());
                handleDataMessage(json);
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }

    /*To handle incoming message data*/
    private void handleDataMessage(JSONObject json) {
        Log.e(TAG, "push json: " + json.toString());
        try {
            // getString throws JSONException when a key is missing, so title, id, message and
            // is_background must all be present or nothing is shown; id and is_background are only
            // logged.
            String title = json.getString("title");
            String idValue = json.getString("id");
            String message = json.getString("message");
            String isBackground = json.getString("is_background");
            Log.e(TAG, "title: " + title);
            Log.e(TAG, "message: " + message);
            Log.e(TAG, "idValue " + idValue);
            Log.e(TAG, "isBackground: " + isBackground);
            Intent intent = new Intent(this, SplashAct.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            showNotificationMessage(title, message, "", intent,false);
        } catch (JSONException e) {
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

    /*To Show notification message*/
    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent, boolean alarm) {

        String CHANNEL_ONE_ID = "0";
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Turns a null or empty body into an empty string so the content text and big text never
        // receive null.
        if (TextUtils.isEmpty(message)) {
            message = "";
        }
        // setFlags replaces whatever flags the caller added, leaving exactly CLEAR_TOP.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
        // whose extras are overwritten by the newest intent, and FLAG_ONE_SHOT lets it fire only
        // once.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // The manager is fetched on first use and cached for later messages.
        if (notificationManager == null)
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // From API 26 a notification must name a channel, so this branch registers channel "0"
        // before posting; there the channel's high importance, not the builder's priority, decides
        // how intrusive it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager == null)
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (mChannel == null) {
                    mChannel = new NotificationChannel(CHANNEL_ONE_ID, title, NotificationManager.IMPORTANCE_HIGH);
                    mChannel.setDescription("KLink INDIA");
                    mChannel.enableVibration(true);
                    notificationManager.createNotificationChannel(mChannel);
                }

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ONE_ID);
                NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                bigText.bigText(message);
                bigText.setBigContentTitle(title);
                // setSound is called twice and the later call wins, so the notification plays the
                // default notification sound from RingtoneManager.
                notificationBuilder.setContentTitle(title)
                        .setContentText(message)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setAutoCancel(true)
                        .setWhen(getTimeMilliSec(timeStamp))
                        .setStyle(bigText)
                        .setVibrate(new long[]{1000})
                        .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo))
                        .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                        .setContentIntent(resultPendingIntent)
                        .setSmallIcon(R.drawable.logo)
                        .setChannelId(CHANNEL_ONE_ID)
                        .setSound(defaultSoundUri);

                Notification notification = notificationBuilder.build();
                // Posted under id 0 rather than NOTIFICATION_ID, so on API 26 and later each
                // message replaces the previous one in that slot.
                notificationManager.notify(0, notification);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // API 24 and 25 use the framework builder with no channel; the built notification is
            // kept in the field before posting.
            notification = new Notification.Builder(this)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setSmallIcon(R.drawable.logo)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setVibrate(new long[]{1000})
                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setAutoCancel(true)
                    .setStyle(new Notification.BigTextStyle().bigText(message))
                    .setWhen(getTimeMilliSec(timeStamp))
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo))
                    .setContentIntent(resultPendingIntent)
                    .setCategory("social")
                    .build();

            notificationManager.notify(NOTIFICATION_ID, notification);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // API 21 to 23 build the same notification as the branch above.
            notification = new Notification.Builder(this)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setSmallIcon(R.drawable.logo)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setVibrate(new long[]{1000})
                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setAutoCancel(true)
                    .setStyle(new Notification.BigTextStyle().bigText(message))
                    .setWhen(getTimeMilliSec(timeStamp))
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo))
                    .setContentIntent(resultPendingIntent)
                    .setCategory("social")
                    .build();

            notificationManager.notify(NOTIFICATION_ID, notification);
        } else {
            Log.e(TAG, "other ");
            // Below API 21 the compat builder is used, through its constructor that takes no
            // channel id.
            notificationCompat = new NotificationCompat.Builder(this)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setSmallIcon(R.drawable.logo)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setWhen(getTimeMilliSec(timeStamp))
                    .setVibrate(new long[]{1000})
                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo))
                    .setContentIntent(resultPendingIntent)
                    .setCategory("social")
            ;
            notificationManager.notify(NOTIFICATION_ID, notificationCompat.build());
        }
    }

    /**
     * Parses timeStamp as yyyy-MM-dd HH:mm:ss in the device's default time zone and locale and
     * returns epoch milliseconds; text that does not match, such as the empty string both callers
     * pass, prints the stack trace and returns the current time instead.
     */
    public static long getTimeMilliSec(String timeStamp) {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            Date date = format.parse(timeStamp);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return System.currentTimeMillis();
    }
}
