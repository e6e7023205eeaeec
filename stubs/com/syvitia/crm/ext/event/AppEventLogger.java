// Stand-in for the help-desk module's event logger: x() records the contact-button event in logcat.
package com.syvitia.crm.ext.event;

import android.util.Log;

public class AppEventLogger {
    public static void x() {
        Log.i("AppEventLogger", "contact button");
    }
}
