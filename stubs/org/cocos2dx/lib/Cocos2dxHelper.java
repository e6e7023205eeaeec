// Stand-in for the Cocos2d-x engine helper: the package's versionCode.
package org.cocos2dx.lib;

import android.content.Context;
import android.content.pm.PackageManager;

public class Cocos2dxHelper {
    public static int getIntegerVersion() {
        Context context = Cocos2dxActivity.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
