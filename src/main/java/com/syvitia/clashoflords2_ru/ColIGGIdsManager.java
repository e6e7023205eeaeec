/*
 * Keeps the ADID in two places, the "igg_ids" preferences and a hidden file on external storage,
 * and stores a permissions flag in the same preferences. initColIGGIdsManager must run before any
 * other member, since every one of them uses s_prefs. syncCreateADID only reads or generates a
 * value; persistADID is the step that writes both copies.
 */
package com.syvitia.clashoflords2_ru;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

public class ColIGGIdsManager {
    static DeviceStorage deviceStorage;
    private static SharedPreferences s_prefs;

    static class DeviceStorage {
        void setHasShowPermissionsFlag(boolean shown) {
            s_prefs.edit().putBoolean("has_show_permissions", shown).apply();
        }
    }

    static void initColIGGIdsManager(Context context) {
        s_prefs = context.getSharedPreferences("igg_ids", Context.MODE_PRIVATE);
        deviceStorage = new DeviceStorage();
    }

    // The copy on external storage outlives a reinstall, so it is the ADID's second source.
    private static File adidFile() {
        return new File(Environment.getExternalStorageDirectory(), ".adid");
    }

    /**
     * The preference value wins and the file is read only when it is absent. An empty result from
     * either source becomes a fresh random UUID, which is not stored until persistADID runs, so
     * two calls without it return different IDs.
     */
    static String syncCreateADID() {
        String adid = s_prefs.getString("adid", null);
        if (adid == null) {
            try (BufferedReader in = new BufferedReader(new FileReader(adidFile()))) {
                adid = in.readLine();
            } catch (IOException e) {
                adid = null;
            }
        }
        return adid == null || adid.isEmpty() ? UUID.randomUUID().toString() : adid;
    }

    static void persistADID(String adid) {
        s_prefs.edit().putString("adid", adid).apply();
        // A failed file write is only logged, and the preference copy is already queued, so the
        // ADID still survives within this install.
        try (FileWriter out = new FileWriter(adidFile())) {
            out.write(adid);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
