// Stand-in for the APK expansion downloader's client side: starts the service, and a stub that binds it by Messenger.
package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

public class DownloaderClientMarshaller {
    public static final int NO_DOWNLOAD_REQUIRED = 0;
    public static final int DOWNLOAD_REQUIRED = 2;

    public static int startDownloadServiceIfRequired(Context context, PendingIntent notificationClient, Class<?> serviceClass)
            throws PackageManager.NameNotFoundException {
        // Only the main file's presence is checked; the library also asks its service and licence
        // check, and can return LVL_CHECK_REQUIRED.
        int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        if (Helpers.saveFile(context, Helpers.getExpansionAPKFileName(context, true, version)).exists()) {
            return NO_DOWNLOAD_REQUIRED;
        }
        context.startService(new Intent(context, serviceClass).putExtra("EPI", notificationClient));
        return DOWNLOAD_REQUIRED;
    }

    public static IStub CreateStub(final IDownloaderClient client, final Class<?> serviceClass) {
        return new IStub() {
            // The service reports download states to this messenger.
            private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Every message counts as a state change here, so onDownloadProgress is never
                    // called; the library sorts messages by kind and sends progress too.
                    client.onDownloadStateChanged(msg.arg1);
                }
            });
            private final ServiceConnection connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // Android hands a null binding to onNullBinding instead; a test host may pass it here.
                    if (service != null) {
                        client.onServiceConnected(new Messenger(service));
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            };

            public void connect(Context c) {
                c.bindService(new Intent(c, serviceClass), connection, Context.BIND_DEBUG_UNBIND);
            }

            public void disconnect(Context c) {
                c.unbindService(connection);
            }

            public Messenger getMessenger() {
                return messenger;
            }
        };
    }
}
