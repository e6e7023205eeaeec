/*
 * Collects device identifiers and adds a launcher shortcut for the activity given to init. getAid
 * and getCollectDeviceInfo need no state, while createShortCut needs init to have run first.
 * createShortCut keeps a flag in the "app_help" preferences so its broadcast goes out only once
 * per install.
 */
package com.syvitia.clashoflords2_ru;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

public class AppHelp {
    private Activity mActivity;

    void init(Activity activity) {
        mActivity = activity;
    }

    static String getAid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Joins four build values with "|", so the result always has three separators and ends with
     * the numeric SDK level.
     */
    String getCollectDeviceInfo() {
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + Build.VERSION.SDK_INT;
    }

    void createShortCut() {
        SharedPreferences prefs = mActivity.getSharedPreferences("app_help", Context.MODE_PRIVATE);
        if (prefs.getBoolean("shortcut_created", false)) {
            return;
        }
        Intent launch = new Intent(mActivity, col.class).setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        install.putExtra(Intent.EXTRA_SHORTCUT_NAME, mActivity.getString(R.string.app_name));
        install.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(mActivity, R.drawable.icon));
        install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        install.putExtra("duplicate", false);
        mActivity.sendBroadcast(install);
        // The flag is set even when no launcher acts on the broadcast, so a later call never
        // retries.
        prefs.edit().putBoolean("shortcut_created", true).apply();
    }
}
