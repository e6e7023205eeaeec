// Stand-in for the IGG account SDK's init: answers on the main looper after a short delay, as the server would.
package com.syvitia.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.syvitia.sdk.bean.IGGEasternStandardTime;
import com.syvitia.sdk.bean.IGGPrimaryAppConfig;
import com.syvitia.sdk.bean.IGGPrimaryAppConfigBackup;

public class IGGSDKFundamental {
    public void onCreate() {
    }

    public void initialize(Application app, IGGConfigurationBuilder config, String name, final IGGSDKInitFinishedListener listener) {
        final boolean configured = !TextUtils.isEmpty(config.gameId);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (configured) {
                    listener.onInitialized(new IGGPrimaryAppConfig(), new IGGEasternStandardTime());
                } else {
                    listener.onFailback(new IGGPrimaryAppConfigBackup(), new IGGEasternStandardTime());
                }
            }
        }, 1000);
    }

    public interface IGGSDKInitFinishedListener {
        void onInitialized(IGGPrimaryAppConfig config, IGGEasternStandardTime time);

        void onFailback(IGGPrimaryAppConfigBackup config, IGGEasternStandardTime time);
    }
}
