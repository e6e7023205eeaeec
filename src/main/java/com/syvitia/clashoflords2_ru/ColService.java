/*
 * Stores the activity from init statically; it stays null until init runs.
 */
package com.syvitia.clashoflords2_ru;

import android.app.Activity;

public class ColService {
    static Activity s_activity;

    static void init(Activity activity) {
        s_activity = activity;
    }
}
