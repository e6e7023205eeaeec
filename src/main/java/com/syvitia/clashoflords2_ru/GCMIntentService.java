/*
 * Posts a notification that reopens col; it is used for pushed messages and, through localPush,
 * for local reminders. Each call takes a new id from s_notifyId, so notifications accumulate
 * instead of replacing each other. s_lineTime is only written here.
 */
package com.syvitia.clashoflords2_ru;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class GCMIntentService {
    private static final String CHANNEL_ID = "push";
    // When the player last left the game.
    static long s_lineTime;
    private static int s_notifyId;

    static void resetLineTime() {
        s_lineTime = System.currentTimeMillis();
    }

    public static void onFCNMessageReceive(Context context, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        // From Android O a notification without a channel is not shown, so the channel is created
        // and set before building.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId(CHANNEL_ID);
        }
        // SINGLE_TOP reuses col when it is already on top rather than stacking a second copy, and
        // NEW_TASK is needed because the context may not be an activity.
        Intent open = new Intent(context, col.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        builder.setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.drawable.icon)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT));
        manager.notify(++s_notifyId, builder.build());
    }
}
