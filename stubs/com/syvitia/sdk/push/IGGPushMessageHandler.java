// Stand-in for the IGG account SDK's push handler that the app supplies: title, icon and display.
package com.syvitia.sdk.push;

import android.content.Context;

public abstract class IGGPushMessageHandler {
    public IGGPushMessageHandler(Context context) {
    }

    public abstract String notificationTitle();

    public abstract boolean generateNotification(Context context, String title, String content, String action, Class<?> target);

    public abstract int notificationIcon();
}
