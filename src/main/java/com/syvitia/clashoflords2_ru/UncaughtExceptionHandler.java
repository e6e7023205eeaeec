/*
 * Writes a crash report for every uncaught exception to a .dmp file in LOG_DIR, then hands the
 * exception to the handler that was installed before it. setContext installs the handler and must
 * run before any crash or upload. autoSendLog later posts every .dmp file, on a background thread,
 * to the server named in resources and deletes those the server accepts.
 */
package com.syvitia.clashoflords2_ru;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class UncaughtExceptionHandler implements java.lang.Thread.UncaughtExceptionHandler {
    // The folder where LogCollectService writes its .dmp files.
    static final String LOG_DIR = "/mnt/sdcard/external-sd/";
    private Context mContext;
    private java.lang.Thread.UncaughtExceptionHandler mPrevious;

    public void setContext(Context context) {
        mContext = context.getApplicationContext();
        // A recreated activity calls this again: keep the handler found before us, not ourselves.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mPrevious = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The name is package, IGG id and time; before login getIggID gives "", so the name looks
        // like pkg--<millis>.dmp.
        String name = mContext.getPackageName() + "-" + payV2.getIggID() + "-" + System.currentTimeMillis() + ".dmp";
        try (PrintWriter out = new PrintWriter(new FileWriter(LOG_DIR + name))) {
            out.println("thread " + thread.getName());
            ex.printStackTrace(out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Chaining lets the handler found at setContext time finish the crash handling once the
        // report is on disk.
        if (mPrevious != null) {
            mPrevious.uncaughtException(thread, ex);
        }
    }

    public void autoSendLog() {
        // The URL is read on the calling thread, and each call starts a new thread for the upload.
        final String server = mContext.getString(R.string.log_server_url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendLogs(server);
            }
        }).start();
    }

    // One upload at a time, so two calls do not post the same file twice.
    private static synchronized void sendLogs(String server) {
        File[] files = new File(LOG_DIR).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.getName().endsWith(".dmp")) {
                continue;
            }
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(server).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
                try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
                int code = conn.getResponseCode();
                conn.disconnect();
                // Only 2xx answers delete the file: 204 gives 2 and is deleted, while 302 or 500
                // keeps it for the next upload. Any exception also keeps the file and moves on to
                // the next one.
                if (code / 100 == 2) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
