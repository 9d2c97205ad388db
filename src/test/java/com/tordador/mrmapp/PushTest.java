/*
 * Simulates a push by broadcasting the push intent action, limited to the app's own package, with
 * a JSON payload. It then checks the posted notification, the stored entries and the notification
 * list dialog on SelectionActivity. The top-level alert, title and header make one entry, and each
 * data element with an alert makes another; elements without an alert, or that are not objects,
 * add nothing. A payload with no alert at all is stored but posts no notification.
 */
package com.tordador.mrmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.tordador.mrmapp.activity.SelectionActivity;
import com.tordador.mrmapp.dao.internal.InternalDaoManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** A Parse push reaches the app's receiver, which stores it and posts a notification. */
public class PushTest extends AppTestBase {

    @Test
    public void pushIsStoredNotifiedListedAndCleared() {
        AppDriver.waitForCache();
        // There are three data elements, but only the first has an alert, so the list later holds
        // two entries; that entry is shown with a default header and title.
        push("{\"alert\":\"Line 2 closed\",\"title\":\"Sunday block\",\"header\":\"Central\","
                + "\"data\":[{\"alert\":\"Use line 1\"},{\"title\":\"no alert\"},7]}");

        Notification notice = notifications().getNotification(1001);
        assertEquals("Sunday block", shadowOf(notice).getContentTitle().toString());
        assertEquals("Line 2 closed", shadowOf(notice).getContentText().toString());
        Intent[] opens = shadowOf(notice.contentIntent).getSavedIntents();
        // The pending intent can carry a stack of intents; the last one is the screen that the tap
        // opens.
        Intent open = opens[opens.length - 1];
        assertEquals(SelectionActivity.class.getName(), open.getComponent().getClassName());

        SelectionActivity activity = AppDriver.start(open);
        // Idling runs the dialog fragment's commit so that notification_list can be found.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment list = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("notification_list");
        assertEquals(2, ((ListView) list.getView().findViewById(android.R.id.list)).getCount());
        String shown = AppDriver.screenText(activity);
        assertTrue(shown, shown.contains("Central\nSunday block\nLine 2 closed\n"));
        assertTrue(shown, shown.contains("MRM Information\nMega Block\nUse line 1\n"));

        // The clear icon empties the store, not just the list on screen, as the DAO check below
        // confirms.
        list.getView().findViewById(R.id.clearSearchIV).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Notification cleared...", ShadowToast.getTextOfLatestToast());
        assertTrue(InternalDaoManager.getInstance().listNotifications().isEmpty());
    }

    @Test
    public void pushWithoutAlertIsStoredButNotNotified() {
        AppDriver.waitForCache();
        push("{\"title\":\"Quiet\"}");
        assertEquals(0, notifications().size());
        assertEquals("Quiet", InternalDaoManager.getInstance().listNotifications().get(0).getTitle());
    }

    /** Delivers Parse's push intent to the receiver the manifest declares. */
    private static void push(String json) {
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE")
                .setPackage(context.getPackageName()).putExtra("com.parse.Data", json));
        // The receiver runs on the main looper, so idling delivers the broadcast before the test
        // reads what it did.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
