// Stand-in for the IGG account SDK's FCM push registration: keeps the IGG id that pushes go to.
package com.syvitia.sdk.push;

import android.content.Context;

public class IGGFCMPushNotification {
    private final Context context;

    public IGGFCMPushNotification(Context context) {
        this.context = context;
    }

    public void initialize(String iggId) {
        context.getSharedPreferences("igg_push", Context.MODE_PRIVATE).edit().putString("igg_id", iggId).apply();
    }
}
