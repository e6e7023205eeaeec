// Stand-in for the operations SDK: the help-desk service, its session proxy and the pushes handed to it.
package com.syvitia.operations;

import android.content.Context;

import com.syvitia.tsh.IGGTSHybrid;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OperationsSDK {
    private static final OperationsSDK instance = new OperationsSDK();
    public final IGGTSHybrid tsHybrid = new IGGTSHybrid();
    // The push payloads handed over, oldest first.
    public final List<Map<String, String>> received = new ArrayList<>();
    private TSHCompatProxy proxy;

    public static OperationsSDK sharedInstance() {
        return instance;
    }

    public IGGTSHybrid ticketService() {
        return tsHybrid;
    }

    public void setProxy(TSHCompatProxy proxy) {
        this.proxy = proxy;
    }

    public TSHCompatProxy getProxy() {
        return proxy;
    }

    public void setNotificationsEnabledInGame(boolean enabled) {
    }

    public void didReceiveRemoteNotifications(Context context, Map<String, String> data, OperationsSDKNotificationConfig config) {
        received.add(data);
    }
}
