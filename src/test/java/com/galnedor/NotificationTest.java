/*
 * Checks the notification list screen against the server's messages, and how
 * MyFirebaseMessagingService turns incoming RemoteMessage bundles into system notifications, read
 * back through Robolectric's NotificationManager shadow. A notification-style bundle posts one
 * notification, and its tap intent starts SplashAct. A data-only bundle posts nothing until
 * is_background is added.
 */
package com.galnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.galnedor.activity.HomeAct;
import com.galnedor.activity.SplashAct;
import com.google.firebase.messaging.RemoteMessage;
import com.klinkindia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import services.fcm_nofi.MyFirebaseMessagingService;

public class NotificationTest extends BuyTestBase {

    @Test
    public void notificationsListTheServersMessages() {
        HomeAct home = signIn("D1001", "secret1");
        home.findViewById(R.id.tv_noti_icon).performClick();
        // rv_notify exists only once the notification screen is inflated, so the test waits for
        // the view before waiting for its rows.
        idleUntil(() -> home.findViewById(R.id.rv_notify) != null);
        RecyclerView list = home.findViewById(R.id.rv_notify);
        idleUntil(() -> holds(list, "Festive offer"));
        // D1001 has three messages on the server; the first and last rows are checked by their
        // text.
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(holds(row(list, 0), "Extra BV on all Ayurveda products this week."));
        assertTrue(holds(row(list, 2), "Welcome"));
    }

    @Test
    public void aPushMessagePostsANotificationThatOpensTheApp() throws Exception {
        Bundle message = new Bundle();
        // gcm.n.e set to "1" marks the bundle as a notification message, so getNotification()
        // exposes the title and body keys below.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Festive offer");
        message.putString("gcm.n.body", "Extra BV this week");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Festive offer", shadowOf(shown).getContentTitle().toString());
        assertEquals("Extra BV this week", shadowOf(shown).getContentText().toString());

        // Sending the content intent acts as the user's tap. The activity it starts is read from
        // the application's started-activity queue.
        shown.contentIntent.send();
        Intent opened = nextStarted();
        assertEquals(SplashAct.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aDataPushIsShownOnlyWithAllItsKeys() {
        Bundle data = new Bundle();
        data.putString("title", "New arrivals");
        data.putString("id", "4");
        data.putString("message", "Protein powder in two sizes");
        // One service and one manager serve both messages, so the later count of 1 also shows the
        // first message posted nothing.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

        // Title, id and message alone post nothing.
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        // Once is_background is set, the same bundle posts a notification whose text is the
        // message value.
        data.putString("is_background", "false");
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertEquals("Protein powder in two sizes", shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText().toString());
    }
}
