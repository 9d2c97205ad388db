/*
 * Handles push messages delivered through Parse: onPushReceive reads the JSON under the
 * com.parse.Data extra, stores a summary message and any detail entries that have an alert through
 * InternalDaoManager, and then calls showNotification if the payload had an alert.
 * showNotification builds a system notification whose tap opens SelectionActivity on top of its
 * parent back stack. Messages are saved before the notification is posted, so they are already
 * stored when the user taps through.
 */
package com.tordador.mrmapp.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.tordador.mrmapp.R;
import com.tordador.mrmapp.activity.SelectionActivity;
import com.tordador.mrmapp.dao.internal.InternalDaoManager;
import com.tordador.mrmapp.dao.internal.NotifyMsg;
import com.parse.ParsePushBroadcastReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GcmBroadcastReceiver extends ParsePushBroadcastReceiver {

    private void showNotification(Context context, String title, String message) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                                                                   .setSmallIcon(R.drawable.local_train)
                                                                   .setContentTitle(title)
                                                                   .setContentText(message);

        Intent resultIntent = new Intent(context, SelectionActivity.class);
        resultIntent.putExtra("show_notification", true);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(SelectionActivity.class);

        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(resultIntent);
        // Request code 0 is fixed, so every call yields the same PendingIntent and
        // FLAG_UPDATE_CURRENT replaces its extras; FLAG_IMMUTABLE stops the intent from being
        // altered by whoever fires it.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                );
        notificationBuilder.setContentIntent(resultPendingIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 1001 makes each new push replace the previous notification instead of
        // adding another one.
        notificationManager.notify(1001, notificationBuilder.build());
    }

    @Override
    protected void onPushReceive(Context context, Intent intent) {
        JSONObject data = null;
        String alert = null;
        String title = null;

        try {
            // A malformed payload is logged and leaves data null, so nothing is stored or shown.
            data = new JSONObject(intent.getStringExtra("com.parse.Data"));
        } catch (JSONException e) {
            Log.e("GcmBroadcastReceiver", "Unexpected JSONException when receiving push data: ", e);
        }

        if (data != null) {
            // alert falls back to null when absent, and that later suppresses the system
            // notification.
            alert = data.optString("alert", null);
            title = data.optString("title", "MRM - Mumbai Rail Map");
            NotifyMsg notifyMsg = new NotifyMsg();
            notifyMsg.setActive(true);
            notifyMsg.setHeader(data.optString("header", "Mega Block"));
            notifyMsg.setTitle(title);
            notifyMsg.setAlert(alert);
            notifyMsg.setGeneratedOn(System.currentTimeMillis());
            // The summary message is saved even when it has no alert, unlike the detail entries
            // below.
            InternalDaoManager.getInstance().saveNotification(notifyMsg);


            // An optional data array carries extra messages with their own defaults; an element
            // that is not an object is skipped through the catch, and one without an alert is not
            // saved.
            if (data.has("data")) {
                JSONArray jsonArray = data.optJSONArray("data");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject jo = jsonArray.getJSONObject(i);
                            NotifyMsg notifyMsgDetail = new NotifyMsg();
                            notifyMsgDetail.setActive(true);
                            notifyMsgDetail.setHeader(jo.optString("header", "MRM Information"));
                            notifyMsgDetail.setTitle(jo.optString("title", "Mega Block"));
                            notifyMsgDetail.setAlert(jo.optString("alert", null));
                            notifyMsgDetail.setGeneratedOn(System.currentTimeMillis());
                            if (notifyMsgDetail.getAlert() != null) {
                                InternalDaoManager.getInstance().saveNotification(notifyMsgDetail);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }
        // title is always set when alert is non-null, because both are assigned in the same
        // branch.
        if (alert != null) {
            showNotification(context, title, alert);
        }
    }
}
