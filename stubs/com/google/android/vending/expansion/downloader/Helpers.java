// Stand-in for the APK expansion downloader's helpers: OBB file names, presence, speed and time text.
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class Helpers {
    public static String getExpansionAPKFileName(Context c, boolean mainFile, int versionCode) {
        return (mainFile ? "main." : "patch.") + versionCode + "." + c.getPackageName() + ".obb";
    }

    static File saveFile(Context c, String fileName) {
        return new File(Environment.getExternalStorageDirectory(), "Android/obb/" + c.getPackageName() + "/" + fileName);
    }

    public static boolean doesFileExist(Context c, String fileName, long fileSize, boolean deleteFileOnMismatch) {
        File file = saveFile(c, fileName);
        if (file.exists()) {
            if (file.length() == fileSize) {
                return true;
            }
            if (deleteFileOnMismatch) {
                file.delete();
            }
        }
        return false;
    }

    // The speed comes in bytes per millisecond and is shown in KB/s.
    public static String getSpeedString(float bytesPerMillisecond) {
        return String.format("%.2f", bytesPerMillisecond * 1000 / 1024);
    }

    /**
     * Hours or minutes aren't zero-padded: 65000 ms gives 1:05, where the library's mm:ss format
     * gives 01:05.
     */
    public static String getTimeRemaining(long durationInMilliseconds) {
        long s = durationInMilliseconds / 1000;
        return s >= 3600 ? String.format("%d:%02d", s / 3600, s / 60 % 60) : String.format("%d:%02d", s / 60, s % 60);
    }
}
