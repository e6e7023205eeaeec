// Stand-in for the help-desk module's toast helper: shows a short Toast.
package com.syvitia.crm.common.utils;

import android.app.Activity;
import android.widget.Toast;

public class IGGToast {
    private final Activity activity;

    private IGGToast(Activity activity) {
        this.activity = activity;
    }

    public static IGGToast sharedInstance(Activity activity) {
        return new IGGToast(activity);
    }

    public void show(int resId) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    }
}
