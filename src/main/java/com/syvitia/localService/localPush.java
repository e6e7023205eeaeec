/*
 * s_context comes from init and must be set before pushBeg or pushClear. reminder builds the same
 * PendingIntent each time, so pushBeg replaces any pending alarm and pushClear can cancel it.
 */
package com.syvitia.localService;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvitia.clashoflords2_ru.GCMIntentService;
import com.syvitia.clashoflords2_ru.R;

// Reminds the player to come back a day after leaving the game; the alarm lands in onReceive.
public class localPush extends BroadcastReceiver {
    private static Context s_context;

    public static void init(Context context) {
        s_context = context.getApplicationContext();
    }

    private static PendingIntent reminder() {
        return PendingIntent.getBroadcast(s_context, 0, new Intent(s_context, localPush.class), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void pushBeg() {
        AlarmManager alarms = (AlarmManager) s_context.getSystemService(Context.ALARM_SERVICE);
        // INTERVAL_DAY is 86,400,000 ms, so the alarm fires a day from now and RTC_WAKEUP wakes
        // the device if it is asleep.
        alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, reminder());
    }

    /**
     * Also removes every notification this app shows, pushed ones included.
     */
    public static void pushClear() {
        ((AlarmManager) s_context.getSystemService(Context.ALARM_SERVICE)).cancel(reminder());
        ((NotificationManager) s_context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        GCMIntentService.onFCNMessageReceive(context, context.getString(R.string.app_name), context.getString(R.string.local_push_text));
    }
}
