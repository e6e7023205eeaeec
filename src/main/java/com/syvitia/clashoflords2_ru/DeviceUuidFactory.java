/*
 * Gives the device a random UUID, created on the first init and kept in the "device_id"
 * preferences, plus a one-way permissions flag in the same file. init must run before the other
 * methods, since they read s_prefs or s_uuid.
 */
package com.syvitia.clashoflords2_ru;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceUuidFactory {
    private static SharedPreferences s_prefs;
    private static UUID s_uuid;

    static void init(Context context) {
        s_prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String id = s_prefs.getString("device_uuid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            s_prefs.edit().putString("device_uuid", id).apply();
        }
        s_uuid = UUID.fromString(id);
    }

    static UUID getDeviceUuid() {
        return s_uuid;
    }

    static boolean getPermissionsFlag() {
        return s_prefs.getBoolean("permissions_asked", false);
    }

    /**
     * Nothing here sets the flag back to false.
     */
    static void setPermissionsFlag() {
        s_prefs.edit().putBoolean("permissions_asked", true).apply();
    }
}
