// Stand-in for the help-desk panel: opens the help-desk container and counts unread replies per IGG id.
package com.syvitia.tsh;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.syvitia.crm.module.IGGContainerActivity;
import com.syvitia.operations.OperationsSDK;

import java.util.HashMap;
import java.util.Map;

public class IGGTSHybrid {
    // Unread replies per IGG id, as the help-desk server holds them.
    public static final Map<String, Integer> unread = new HashMap<>();
    private TSHUnreadMessageCountCallback callback;

    public void showPanel(Activity activity) {
        activity.startActivity(new Intent(activity, IGGContainerActivity.class));
    }

    // The count answers on the main looper, as from the server; destroy before that drops it.
    public void setUnreadMessageCountCallback(TSHUnreadMessageCountCallback callback) {
        this.callback = callback;
        final String iggId = OperationsSDK.sharedInstance().getProxy().getSession().getIGGId();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Integer count = unread.get(iggId);
                if (IGGTSHybrid.this.callback != null) {
                    IGGTSHybrid.this.callback.onResult(count == null ? 0 : count);
                }
            }
        });
    }

    public void destroy() {
        callback = null;
    }
}
