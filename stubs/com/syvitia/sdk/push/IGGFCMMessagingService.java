// Stand-in for the IGG account SDK's FCM service: shows a message through the app's push handler.
package com.syvitia.sdk.push;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public abstract class IGGFCMMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        IGGPushMessageHandler handler = getIGGPushMessageHandler();
        handler.generateNotification(this, handler.notificationTitle(), message.getData().get("message"), null, null);
    }

    public abstract IGGPushMessageHandler getIGGPushMessageHandler();
}
