/*
 * Receives FCM pushes. The base IGG service handles each message first, then the data payload is
 * passed to OperationsSDK as an in-game notification. The IGG push handler builds its
 * notifications through GCMIntentService.
 */
package com.syvitia.clashoflords2_ru;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.syvitia.operations.OperationsSDK;
import com.syvitia.operations.OperationsSDKNotificationConfig;
import com.syvitia.sdk.push.IGGFCMMessagingService;
import com.syvitia.sdk.push.IGGPushMessageHandler;

import java.util.Map;

public class MyFirebaseMessagingService extends IGGFCMMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data =  remoteMessage.getData();
        Log.v(TAG, "payload = " + data);
        super.onMessageReceived(remoteMessage);

        // payV2.ColContext and the OperationsSDK proxy are set on every message, before
        // didReceiveRemoteNotifications receives the data.
        payV2.ColContext = getApplicationContext();

        OperationsSDK.sharedInstance().setProxy(new TSHCompactDefaultProxy());
        OperationsSDKNotificationConfig config = new OperationsSDKNotificationConfig();
        // The same icon resource serves as both the small and the large notification icon.
        config.setSmallIcon(R.drawable.icon);
        config.setLargeIcon(R.drawable.icon);

        OperationsSDK.sharedInstance().setNotificationsEnabledInGame(true);
        OperationsSDK.sharedInstance().didReceiveRemoteNotifications(getApplication(), data, config);
    }

    @Override
    public IGGPushMessageHandler getIGGPushMessageHandler() {
        return new IGGPushMessageHandler(getApplicationContext()) {
            @Override
            public String notificationTitle() {
                return MyFirebaseMessagingService.this.getApplicationContext().getString(R.string.app_name);
            }

            @Override
            public boolean generateNotification(Context context, String strTitle, String strContent, String strAction, Class<?> classChannel){
                // Passes title and content to GCMIntentService.onFCNMessageReceive and always
                // reports the notification as generated.
                Log.v("FCM Notify", strTitle);
                GCMIntentService.onFCNMessageReceive(context, strTitle, strContent);
                return true;
            }

            @Override
            public int notificationIcon() {
                return R.drawable.icon;
            }
        };
    }
}
