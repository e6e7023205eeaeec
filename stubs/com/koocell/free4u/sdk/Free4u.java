// Stand-in for the Free4u SDK: reporting the finished task fails while no install referrer came.
package com.koocell.free4u.sdk;

import android.content.Context;

public class Free4u {
    public interface ReportCallback {
        void onComplete(boolean failed);
    }

    public static void reportFinishTask(Context context, ReportCallback callback) {
        callback.onComplete(ReferrerReceiver.referrer == null);
    }
}
