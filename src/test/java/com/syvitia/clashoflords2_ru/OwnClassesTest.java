/*
 * Covers col's own device, lifecycle, notification and crash-log code. Crash dumps go to DIR and
 * captured log lines are read from the file named by LOGCAT_FILE; clean() empties both before and
 * after each test and stops any upload server. serve() starts a local HTTP endpoint that keeps
 * each upload body in posted and answers with scripted status codes. startWithLogcat() seeds the
 * log file and waits for col's collector thread, so upload checks run once it is done. A GameCalls
 * recorder is installed for every test instance, before any activity exists.
 */
package com.syvitia.clashoflords2_ru;

import static android.view.KeyEvent.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.*;

import android.app.*;
import android.content.*;
import android.media.AudioManager;
import android.os.*;
import android.provider.Settings;
import android.view.*;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;
import com.syvitia.localService.localPush;
import com.syvitia.operations.OperationsSDK;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class OwnClassesTest {
    /**
     * Directory where crash dumps are written and from where they are uploaded.
     */
    static final File DIR = new File("/mnt/sdcard/external-sd/");
    /**
     * The run must define LOGCAT_FILE; start reads its lines as captured log output.
     */
    static final File LOGCAT = new File(System.getenv("LOGCAT_FILE"));
    /**
     * Synchronized because the server's handler thread adds while the test thread polls.
     */
    final List<String> posted = Collections.synchronizedList(new ArrayList<>());
    HttpServer server;
    GameCalls game = GameCalls.install();

    /**
     * Running before and after means a failed test cannot leave dumps, log lines or a bound port
     * for the next one.
     */
    @Before @After
    public void clean() {
        if (server != null) server.stop(0);
        LOGCAT.delete();
        DIR.mkdirs();
        // mkdirs() just above makes sure listFiles() has a directory to list.
        for (File f : DIR.listFiles()) f.delete();
    }

    static ActivityController<col> start() {
        return Robolectric.buildActivity(col.class).setup();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String target(PendingIntent p) {
        // Class name of the component a PendingIntent would start.
        return shadowOf(p).getSavedIntent().getComponent().getClassName();
    }

    static void await(BooleanSupplier done) throws Exception {
        // Polls up to 100 times at 100 ms, about 10 s, then asserts once more so a timeout fails
        // with the condition still false.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Thread.sleep(100);
        assertTrue(done.getAsBoolean());
    }

    /**
     * Status codes are picked by upload count: request n gets codes[min(n, length) - 1], so
     * serve(500, 200) answers 500, then 200 for every later upload. The -1 length sends headers
     * with no body.
     */
    void serve(int... codes) throws Exception {
        // Binds loopback port 18089, where col's uploads are expected to go.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18089), 0);
        server.createContext("/upload", x -> {
            posted.add(new String(x.getRequestBody().readAllBytes(), UTF_8));
            x.sendResponseHeaders(codes[Math.min(posted.size(), codes.length) - 1], -1);
            x.close();
        });
        server.start();
    }

    static void startWithLogcat(int n) throws Exception {
        // Each line names libgame.so, so a post's contents can be counted by that name.
        Files.write(LOGCAT.toPath(), Collections.nCopies(n, "E/DEBUG: /data/app/com.syvitia.clashoflords2_ru/libgame.so"));
        startAndCollect();
    }

    static void startAndCollect() throws Exception {
        col a = start().get();
        ((Thread) getField(getField(a, "m_LogCollectService"), "mThread")).join(10000);
    }

    @Test
    public void startsAndStops() {
        var c = start();
        // The window must be in sticky immersive mode once set up.
        assertTrue((c.get().getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
        // A wake lock is held while resumed and released by pause.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        c.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        c.stop().destroy();
    }

    @Test
    public void permissionAskedOnce() throws Exception {
        col a = start().get();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field that stays changed for later code, so it is restored in
        // finally even if an assertion fails.
        setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            assertFalse(col.hasPermissions());
            assertTrue(col.onPermissionRequest());
            // -1 is PERMISSION_DENIED; the game is told once through onPermissionRsp either way.
            a.onRequestPermissionsResult(1, new String[] {"w"}, new int[] {-1});
            assertEquals(List.of("onPermissionRsp()"), game.named("onPermissionRsp"));
            var ids = a.getSharedPreferences("igg_ids", 0);
            assertTrue(ids.getBoolean("has_show_permissions", false));
            String adid = ids.getString("adid", "");
            // The adid kept in preferences is also written to .adid on external storage.
            assertEquals(adid, Files.readString(new File(Environment.getExternalStorageDirectory(), ".adid").toPath()));
            // Once has_show_permissions is stored, the request is not made again.
            assertFalse(col.onPermissionRequest());
        } finally {
            setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void deviceInfo() {
        col a = start().get();
        Settings.Secure.putString(a.getContentResolver(), Settings.Secure.ANDROID_ID, "aid-42");
        col.getDiviceInfo();
        // getDiviceInfo replies with the ANDROID_ID set just before.
        assertEquals(List.of("getDeviceInfo(aid-42)"), game.named("getDeviceInfo"));
        assertTrue(new String(col.getDeviceInfo(), UTF_8).contains(Build.MODEL));
        col.checkApkExist(a.getPackageName());
        col.checkApkExist("no.such.app");
        col.checkApkExist("");
        col.checkApkExist(null);
        // Own package gives 1, an unknown one 0, while empty and null names send no callback at
        // all.
        assertEquals(List.of("checkApkExist(1)", "checkApkExist(0)"), game.named("checkApkExist"));
        col.setClipboard("guild 7");
        // The clipboard is set on the main thread, so the looper is idled before reading it.
        idle();
        assertEquals("guild 7", a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void volumeKeysStepMusic() {
        col a = start().get();
        var audio = a.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        a.dispatchKeyEvent(new KeyEvent(ACTION_DOWN, KEYCODE_VOLUME_UP));
        // Each volume key press moves the music stream by exactly one step.
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        a.dispatchKeyEvent(new KeyEvent(ACTION_DOWN, KEYCODE_VOLUME_DOWN));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void localReminder() throws Exception {
        var c = start();
        var alarms = shadowOf(c.get().getSystemService(AlarmManager.class));
        var shown = shadowOf(c.get().getSystemService(NotificationManager.class));
        c.pause();
        // Pausing schedules an alarm whose PendingIntent targets localPush.
        var alarm = alarms.peekNextScheduledAlarm();
        assertEquals(localPush.class.getName(), target(alarm.operation));
        alarm.operation.send();
        idle();
        assertEquals(1, shown.size());
        c.resume();
        // Resuming cancels the alarm and removes the shown notification.
        assertNull(alarms.peekNextScheduledAlarm());
        assertEquals(0, shown.size());
        col.closeGameActive();
        // closeGameActive schedules the reminder again.
        assertNotNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void crashLogsSentCrashPassedOn() throws Exception {
        serve(200);
        var passedOn = new ArrayList<Throwable>();
        // col chains to the handler it finds when it starts, so this one must be set before
        // startWithLogcat.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        startWithLogcat(5);
        await(() -> posted.size() == 1 && DIR.list().length == 0);
        // Splitting on libgame.so gives one more piece than it has occurrences: 6 pieces means all
        // 5 seeded lines were posted.
        assertEquals(6, posted.get(0).split("libgame.so").length);
        // The log file is emptied after collection, so the second start below finds nothing to
        // send.
        assertEquals(0, LOGCAT.length());
        startAndCollect();
        assertTrue(DIR.list().length == 0 && posted.size() == 1);
        Thread crash = new Thread(() -> { throw new IllegalStateException("boom"); });
        crash.start();
        crash.join();
        // The crash reaches the earlier default handler and is also written as a .dmp file holding
        // the message.
        assertEquals("boom", passedOn.get(0).getMessage());
        File dump = DIR.listFiles()[0];
        assertTrue(dump.getName().endsWith(".dmp") && Files.readString(dump.toPath()).contains("boom"));
    }

    @Test
    public void fewLinesWriteNothingFailedUploadKeepsFile() throws Exception {
        serve(500, 200);
        Files.writeString(new File(DIR, "old.dmp").toPath(), "old crash");
        // Four matching lines write no new dump, so only the old file is sent.
        startWithLogcat(4);
        // The first upload gets 500, so the old dump stays in DIR.
        await(() -> posted.size() == 1);
        col.autoSendLog();
        // The retry gets 200 and the file is removed; both bodies are the old dump only.
        await(() -> posted.size() == 2 && DIR.list().length == 0);
        assertEquals(List.of("old crash", "old crash"), posted);
    }

    @Test
    public void pushShownAndHandedToOperations() {
        Bundle data = new Bundle();
        data.putString("message", "Troops are back");
        var fcm = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        RemoteMessage message = new RemoteMessage(data);
        fcm.onMessageReceived(message);
        List<?> received = OperationsSDK.sharedInstance().received;
        // The very map from getData() is handed to OperationsSDK, as the last one it received.
        assertSame(message.getData(), received.get(received.size() - 1));
        var nm = fcm.getSystemService(NotificationManager.class);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(fcm.getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Troops are back", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.icon, n.getSmallIcon().getResId());
        assertNotNull(nm.getNotificationChannel(n.getChannelId()));
        // Tapping the notification opens col.
        assertEquals(col.class.getName(), target(n.contentIntent));
    }
}
