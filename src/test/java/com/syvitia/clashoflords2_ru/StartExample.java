/*
 * Runs one game session against col with printing on, so the output shows each call the game
 * makes, prefixed "game ->", next to the callbacks it gets back, prefixed "game <-". The recorder
 * is installed before the activity is built, and the looper is idled after each step so posted
 * replies print next to their cause. The ANDROID_ID is set so getDiviceInfo has a known value to
 * reply with.
 */
package com.syvitia.clashoflords2_ru;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: plays the native game's side against the Java side and prints what comes back. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void play() {
        GameCalls game = GameCalls.install();
        game.print = true;
        col a = Robolectric.buildActivity(col.class).setup().get();
        Settings.Secure.putString(a.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        System.out.println("game -> loadRewardedVideoAd(1)");
        col.loadRewardedVideoAd(1);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("game -> showRewardedVideoAd(1)");
        col.showRewardedVideoAd(1);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("game -> afterLogin(\"10001\", \"token-abc\")");
        col.s_Instance.afterLogin("10001", "token-abc");
        // The two-second idle also runs work col posted with a delay, not only what is due now.
        idle();
        System.out.println("game -> onEnterFAQ()");
        col.onEnterFAQ();
        idle();
        // Prints the activity onEnterFAQ opened, or null if it opened none.
        System.out.println("  started: " + shadowOf(col.s_Instance).getNextStartedActivity());
        System.out.println("game -> getDiviceInfo()");
        col.getDiviceInfo();
        System.out.println("game -> checkApkExist(\"\")");
        // Per OwnClassesTest, an empty name gets no reply while an unknown package gets 0.
        col.checkApkExist("");
        System.out.println("game -> checkApkExist(\"no.such.app\")");
        col.checkApkExist("no.such.app");
    }

    private static void idle() {
        // Advances the main looper clock by two seconds, running delayed tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
