/*
 * Exercises the game activity's ad, billing, expansion-file, AppsFlyer, referrer and offer-wall
 * paths under Robolectric. Each test installs a fresh GameCalls recorder through start() before
 * building the activity, then drives col through its static entry points or the activity instance.
 * It checks what col sends back to the game side, or what the shadows saw. AppsFlyer events sit in
 * a list on the library singleton that outlives one test, so tests that read it clear it first.
 * Tests that need the game's replies call start() before any col call.
 */
package com.syvitia.clashoflords2_ru;

import static com.bill.BillingManager.PurchaseCallBack.PurchaseResult.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.appsflyer.AppsFlyerLib;
import com.bill.MyBillingImpl;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.koocell.free4u.sdk.ReferrerReceiver;
import com.syvitia.localService.ObbDownloaderService;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import jp.naver.line.freecoins.sdk.LineFreeCoinsReceiver;
import jp.naver.line.freecoins.sdk.LineTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsBillingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Same list instance every time the singleton is reached, so it keeps events from earlier
     * tests until cleared.
     */
    private final List<String> events = AppsFlyerLib.getInstance().events;
    private GameCalls game;
    private col a;
    private SharedPreferences p;

    /**
     * The recorder must be installed before setup(), so that callbacks fired while the activity is
     * created are recorded too.
     */
    private ActivityController<col> start() {
        game = GameCalls.install();
        return Robolectric.buildActivity(col.class).setup();
    }

    /**
     * Idling the main looper first lets callbacks col posted to the UI thread run. Clearing drops
     * every recorded call, not only the ad ones, so each check sees just what the previous step
     * produced.
     */
    private List<String> ads() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        for (String c : game.calls) if (c.startsWith("ads")) out.add(c);
        game.calls.clear();
        return out;
    }

    /**
     * Matches the "name(a, b)" text GameCalls.rec builds for adsNewVideoLoadedType.
     */
    private static String load(int id, int s) {
        return "adsNewVideoLoadedType(" + id + ", " + s + ")";
    }

    @Test
    public void rewardedVideo() {
        // Marks the four unit ids ending in 31, 11, 12 and 13 as no-fill; the other units still
        // load.
        for (int n : new int[] {31, 11, 12, 13}) RewardedAd.setNoFill("ca-app-pub-0000000000000000/00000000" + n);
        start();
        col.loadRewardedVideoAd(2);
        // Loading slot 2 reports two loads, 2000 with 2 and 2001 with 1.
        assertEquals(List.of(load(2000, 2), load(2001, 1)), ads());
        col.showRewardedVideoAd(2);
        // Showing a loaded slot reports the reward first, then the same pair of loads again as the
        // slot refills.
        assertEquals(List.of("adsVideoRewarded(2)", load(2000, 2), load(2001, 1)), ads());
        col.showRewardedVideoAd(4);
        // Showing slot 4, which was never loaded, gives no reward, only its load pair.
        assertEquals(List.of(load(4000, 2), load(4001, 1)), ads());
        // No fill fails over to the next unit, then gives up.
        col.loadRewardedVideoAd(3);
        assertEquals(List.of(load(3000, 2), load(3002, 1)), ads());
        col.loadRewardedVideoAd(1);
        // Slot 1 jumps from 1000 to 1004 and ends with 3 instead of 1, unlike slots 2, 3 and 4.
        assertEquals(List.of(load(1000, 2), load(1004, 3)), ads());
    }

    @Test
    public void purchaseResults() {
        ActivityController<col> c = start();
        a = c.get();
        // A successful purchase is not checked here; its report is only asserted after the resume
        // cycles below.
        a.onPurchaseBack(RESULT_OK, "4.99");
        a.onPurchaseBack(RESULT_TRYAGAIN_LATER, "");
        assertEquals(a.getString(R.string.billing_try_later), ShadowToast.getTextOfLatestToast());
        a.onPurchaseBack(RESULT_UNSUPPORT_BLILING, "");
        // The unsupported and unknown-error results each show an alert dialog, while try-later
        // only shows a toast.
        assertEquals(a.getString(R.string.billing_support), dialog());
        a.onPurchaseBack(RESULT_UNKNOW_ERROR, "");
        assertEquals(a.getString(R.string.billing_unknow_error), dialog());
        // Adds a purchase straight to the billing implementation, outside the purchase callback,
        // so the resume path must pick it up.
        MyBillingImpl.instance.addPurchase("0.99");
        // Two full cycles: each price must still appear exactly once, so repeated resumes do not
        // report a purchase twice.
        c.pause().resume().pause().resume();
        assertEquals(List.of("onPurchaseSuccess(4.99)", "onPurchaseSuccess(0.99)"), game.named("onPurchaseSuccess"));
    }

    private static CharSequence dialog() {
        // Reads the message of the most recent alert dialog, so it must follow the call that
        // showed it.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
    }

    @Test
    public void expansionFile() throws Exception {
        String pkg = app.getPackageName();
        // Main expansion file path for version 1 of this package; the 1024 zero bytes only have to
        // exist.
        File obb = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + pkg + "/main.1." + pkg + ".obb");
        obb.getParentFile().mkdirs();
        Files.write(obb.toPath(), new byte[1024]);
        DownloadState.setDownloadFinished(false);
        start();
        // With the file present, start() marks the download finished without starting the service.
        assertTrue(DownloadState.downloadFinished);

        obb.delete();
        DownloadState.setDownloadFinished(false);
        ComponentName service = new ComponentName(app, ObbDownloaderService.class);
        // Makes bindService to ObbDownloaderService connect to a real created instance's binder,
        // so the service can talk back to the activity.
        shadowOf(app).setComponentNameAndServiceForBindService(service,
                Robolectric.buildService(ObbDownloaderService.class).create().get().onBind(null));
        a = start().get();
        assertEquals(service, shadowOf(app).getNextStartedService().getComponent());
        assertFalse(DownloadState.downloadFinished);
        // Sent by the bound service.
        assertEquals(IDownloaderClient.STATE_IDLE, DownloadState.state);
        a.onDownloadProgress(new DownloadProgressInfo(1000000000L, 2560L, 90000L, 2.5f));
        // Both sizes are divided by 256 for the progress bar: 1000000000 / 256 = 3906250 and 2560
        // / 256 = 10.
        assertEquals(3906250, DownloadState.progressBarMax);
        assertEquals(10, DownloadState.progressBarCurrent);
        a.onDownloadStateChanged(IDownloaderClient.STATE_COMPLETED);
        assertTrue(DownloadState.downloadFinished);
    }

    @Test
    public void appsFlyerOnResume() {
        events.clear();
        ActivityController<col> c = start();
        // Nothing is sent before login.
        assertEquals(List.of(), events);
        c.get().afterLogin("10001", "token");
        c.pause().resume().pause().resume();
        // The user id expected in the events comes from payV2.getIggID(), not from the "10001"
        // given to afterLogin.
        String v = " {userid=" + payV2.getIggID() + "}";
        assertEquals(List.of("SIGN_UP" + v, "IGG_LAUNCH" + v), events);
    }

    @Test
    public void appsFlyerDayRules() {
        a = start().get();
        p = PreferenceManager.getDefaultSharedPreferences(a);
        at(1, 1);
        events.clear();
        a.sendAFSignUp("7");
        a.sendAFSignUp("7");
        // Two sign-ups for the same user send SIGN_UP and IGG_LAUNCH only once.
        assertEquals(List.of("SIGN_UP {userid=7}", "IGG_LAUNCH {userid=7}"), events);
        // On Jan 1, a stored last login of Dec 31 is the day before and sends DAY2_RETENTION; Nov
        // 30 is not.
        assertTrue(dayTwo(1969, 12, 31));
        assertFalse(dayTwo(1969, 11, 30));
        at(1, 2);
        assertTrue(dayTwo(1970, 1, 1));
        assertFalse(dayTwo(1969, 12, 31));
        // The flag reads true even though the last send made no retention event.
        assertTrue(p.getBoolean("day2", false));
        at(2, 1);
        // Jan 31 to Feb 1 crosses a month boundary and still counts as the next day.
        assertTrue(dayTwo(1970, 1, 31));
    }

    // Col reads "now" from the test clock, which starts at 1970-01-01.
    private static void at(int month, int day) {
        // GregorianCalendar months are 0-based, hence month - 1; noon in the default zone keeps
        // the instant well inside that day.
        SystemClock.setCurrentTimeMillis(new GregorianCalendar(1970, month - 1, day, 12, 0).getTimeInMillis());
    }

    private boolean dayTwo(int y, int m, int d) {
        // Months are stored 1-based, as at() takes them, and day2 is reset so the retention rule
        // is checked afresh each call.
        p.edit().putBoolean("day2", false).putInt("af_login_year", y).putInt("af_login_month", m).putInt("af_login_monthDay", d).commit();
        events.clear();
        a.sendAFSignUp("7");
        return events.contains("DAY2_RETENTION {userid=7}");
    }

    @Test
    public void installReferrer() {
        // One INSTALL_REFERRER broadcast must reach both receivers, so each keeps the same
        // referrer text.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "ref"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ref", LineFreeCoinsReceiver.referrer);
        assertEquals("ref", ReferrerReceiver.referrer);
        start();
        // Reads the first log line under the Free4u tag, written during start().
        assertEquals("Free4u success", ShadowLog.getLogsForTag("Free4u").get(0).msg);
    }

    @Test
    public void offerWallsAndAds() {
        ActivityController<col> c = start();
        a = c.get();
        ShadowActivity s = shadowOf(a);
        col.tapjoyOfficeInit("42");
        col.tapjoyOfficeShow();
        // Each show starts the offer activity again with the same placement.
        col.tapjoyOfficeShow();
        assertEquals("COL2-RU", s.getNextStartedActivity().getStringExtra("placement"));
        assertEquals("COL2-RU", s.getNextStartedActivity().getStringExtra("placement"));
        col.startSponsorpay("u1");
        col.openSponsorpayOfferWall("");
        ShadowActivity.IntentForResult wall = s.getNextStartedActivityForResult();
        // The Sponsorpay wall is started for a result with this request code and the user id given
        // to startSponsorpay.
        assertEquals(22989, wall.requestCode);
        assertEquals("u1", wall.intent.getStringExtra("userId"));
        int sent = LineTracker.getInstance().installEvents;
        c.pause().stop().start().resume();
        // One stop and start cycle sends exactly one more install event.
        assertEquals(sent + 1, LineTracker.getInstance().installEvents);
        // Chartboost's interstitial from onStart takes the first back.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
