// Stand-in for Line free coins' tracker: counts the install events it sent.
package jp.naver.line.freecoins.sdk;

import android.content.Context;

public class LineTracker {
    private static LineTracker instance;
    public int installEvents;

    public static void startTracker(Context context) {
        if (instance == null) {
            instance = new LineTracker();
        }
    }

    public static LineTracker getInstance() {
        return instance;
    }

    public void sendInstallEvent() {
        installEvents++;
    }
}
