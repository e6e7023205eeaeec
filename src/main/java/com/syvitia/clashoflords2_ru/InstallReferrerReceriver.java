/*
 * Forwards each broadcast to LineFreeCoinsReceiver and then ReferrerReceiver. Exceptions are
 * printed and swallowed, and one thrown by the first receiver skips the second.
 */
package com.syvitia.clashoflords2_ru;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.koocell.free4u.sdk.ReferrerReceiver;

import jp.naver.line.freecoins.sdk.LineFreeCoinsReceiver;

public class InstallReferrerReceriver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            new LineFreeCoinsReceiver().onReceive(context,intent);
            new ReferrerReceiver().onReceive(context,intent);
            Log.v("InstallReferrerReceriver", "InstallReferrerReceriver do");
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
