// Stand-in for the APK expansion downloader's service: no Google Play download; a client that registers hears its state, idle.
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.vending.expansion.downloader.IDownloaderClient;

public class DownloaderService extends Service {
    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Every message, with no download made, gets one idle state back; the library's
                // service downloads and reports progress.
                msg.replyTo.send(Message.obtain(null, 0, IDownloaderClient.STATE_IDLE, 0));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}
