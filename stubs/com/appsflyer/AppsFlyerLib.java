// Stand-in for the AppsFlyer 4.x/5.x SDK: keeps the customer id and each event sent, as "name {values}".
package com.appsflyer;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    public final List<String> events = new ArrayList<>();
    public String customerUserId;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    /**
     * Sends nothing, unlike the SDK, which starts reporting installs and sessions here.
     */
    public void startTracking(Application application, String devKey) {
    }

    /**
     * Only records the event, where the SDK sends it to its servers.
     */
    public void trackEvent(Context context, String name, Map<String, Object> values) {
        events.add(name + " " + values);
    }
}
