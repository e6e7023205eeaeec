/*
 * Static holder for expansion-file download progress. Each setter writes exactly one public field
 * and touches no other, so stateChange and hasDownloadInfo change only when a caller sets them.
 * Until a setter runs, the values are zero and false.
 */
package com.syvitia.clashoflords2_ru;

// The native game reads these fields to draw the expansion-file download.
public class DownloadState {
    public static int obbSize;
    public static boolean downloadFinished;
    public static int state;
    public static boolean stateChange;
    public static float speed;
    public static int remainTime;
    public static int progressBarMax;
    public static int progressBarCurrent;
    public static boolean hasDownloadInfo;

    static void setObbSize(int v) { obbSize = v; }
    static void setDownloadFinished(boolean v) { downloadFinished = v; }
    static void setState(int v) { state = v; }
    static void setStateChange(boolean v) { stateChange = v; }
    static void setSpeed(float v) { speed = v; }
    static void setRemainTime(int v) { remainTime = v; }
    static void setProgressBarMax(int v) { progressBarMax = v; }
    static void setProgressBarCurrent(int v) { progressBarCurrent = v; }
    static void setHasDownloadInfo(boolean v) { hasDownloadInfo = v; }
}
