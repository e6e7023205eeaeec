// Stand-in for the Chartboost 3.x SDK: an interstitial shows while the activity is started; back closes it.
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {
    private static final Chartboost instance = new Chartboost();
    private Activity activity;
    private boolean showing;

    public static Chartboost sharedChartboost() {
        return instance;
    }

    public void onCreate(Activity activity, String appId, String appSignature, Object delegate) {
    }

    /**
     * Only remembers the activity, and the app id, signature and delegate given to onCreate are
     * ignored, where the SDK uses them for its ad requests.
     */
    public void onStart(Activity activity) {
        this.activity = activity;
    }

    /**
     * No ad is fetched or drawn; this only marks one shown while an activity is started.
     */
    public void showInterstitial() {
        showing = activity != null;
    }

    public void onStop(Activity activity) {
        this.activity = null;
        showing = false;
    }

    public void onDestroy(Activity activity) {
    }

    public boolean onBackPressed() {
        boolean closed = showing;
        showing = false;
        return closed;
    }
}
