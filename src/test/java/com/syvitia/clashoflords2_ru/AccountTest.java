/*
 * Drives col's account, passport and help-desk flows under Robolectric and checks the calls made
 * into the game, which GameCalls records as strings like "name(args)". setUp builds and starts one
 * activity and empties the record, so only calls made inside a test are compared. answer plays the
 * page opened by startActivityForResult, returning its request code with the given extras. session
 * builds an IGGSession for a login type.
 */
package com.syvitia.clashoflords2_ru;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.syvitia.crm.module.IGGContainerActivity;
import com.syvitia.sdk.IGGSDKConstant.IGGLoginType;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.account.IGGSessionManager;
import com.syvitia.tsh.IGGTSHybrid;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private GameCalls game;
    private ActivityController<col> controller;
    private col a;

    @Before
    public void setUp() {
        game = GameCalls.install();
        controller = Robolectric.buildActivity(col.class).setup();
        a = controller.get();
        game.calls.clear();
    }

    // The passport page answers with the given extras (name, value, ...).
    private void answer(int resultCode, String... extras) {
        ShadowActivity.IntentForResult page = shadowOf(a).getNextStartedActivityForResult();
        Intent data = new Intent();
        // Extras come in name, value pairs, so ("token", "t1") sets one extra.
        for (int i = 0; i < extras.length; i += 2) data.putExtra(extras[i], extras[i + 1]);
        a.onActivityResult(page.requestCode, resultCode, data);
    }

    private IGGSession session(IGGLoginType type, String id, String key) {
        return IGGSessionManager.sharedInstance().quickCreate(type, id, key, true, "1", "", "");
    }

    private List<String> bindInfo() {
        // Groups entries by name rather than call order: all clearBindInfo entries, then all
        // addAccountBindInfo entries.
        List<String> out = game.named("clearBindInfo");
        out.addAll(game.named("addAccountBindInfo"));
        return out;
    }

    @Test
    public void afterLoginRegistersPushAndReportsBindings() {
        a.afterLogin("1001", "gp-key");
        assertEquals("1001", a.getSharedPreferences("igg_push", Context.MODE_PRIVATE).getString("igg_id", null));
        // afterLogin saves the IGG id under igg_id in igg_push and reports one binding of type 1
        // with empty info.
        assertEquals(Arrays.asList("clearBindInfo()", "addAccountBindInfo(1, )"), bindInfo());

        game.calls.clear();
        a.currentSession = session(IGGLoginType.FACEBOOK, "1002", "fb-key");
        IGGPassport.onLodUser();
        // A Facebook session reports type 2 with its key as the info.
        assertEquals(Arrays.asList("clearBindInfo()", "addAccountBindInfo(2, fb-key)"), bindInfo());

        game.calls.clear();
        a.currentSession = session(IGGLoginType.GUEST, "1003", "");
        IGGPassport.onLodUser();
        // A guest session reports nothing, not even clearBindInfo.
        assertEquals(Collections.emptyList(), bindInfo());
    }

    @Test
    public void passportLoginBranches() {
        // Without a passport login context, the confirm calls do nothing.
        IGGPassport._IGGPassportLoginContext = null;
        col.onConfirmLoginIGGAccount();
        col.onConfirmCreateAndLoginIGGAccount();
        assertEquals(Collections.emptyList(), game.calls);

        a.afterLogin("2001", "gp-key");
        col.onOpenIGGAccountLogin();
        answer(RESULT_OK, "token", "t1");
        // A page result with a token but no igg_id asks the game to confirm creating an account.
        assertEquals(Arrays.asList("onConfirmCreateAndLoginIGGAccount()"), game.named("onConfirmCreateAndLoginIGGAccount"));
        col.onConfirmCreateAndLoginIGGAccount();
        String created = game.named("iggAccountLoginCallback").get(0);
        // Confirming creates a new account: the callback carries t1 and a numeric id other than
        // the logged-in 2001.
        assertTrue(created, created.matches("iggAccountLoginCallback\\(true, t1, \\d+\\)") && !created.contains("2001"));

        game.calls.clear();
        col.onOpenIGGAccountLogin();
        answer(RESULT_OK, "token", "t2", "igg_id", "2002");
        col.onConfirmLoginIGGAccount();
        col.onOpenIGGAccountLogin();
        answer(RESULT_OK, "token", "t3", "igg_id", "2001");
        col.onConfirmLoginIGGAccount();
        // With an igg_id in the result, the game is asked to confirm that id, and confirming logs
        // in with the page's token and id.
        assertEquals(Arrays.asList("onConfirmLoginIGGAccount(2002)", "onConfirmLoginIGGAccount(2001)"), game.named("onConfirmLoginIGGAccount"));
        assertEquals(Arrays.asList("iggAccountLoginCallback(true, t2, 2002)", "iggAccountLoginCallback(true, t3, 2001)"), game.named("iggAccountLoginCallback"));

        game.calls.clear();
        a.currentSession = session(IGGLoginType.IGG_PASSPORT, "2001", "t3");
        col.onOpenIGGAccountLogin();
        answer(RESULT_OK, "token", "t4", "igg_id", "2001");
        col.onOpenIGGAccountLogin();
        answer(RESULT_CANCELED);
        // Logging into the id already in the passport session, or cancelling the page, makes no
        // game call.
        assertEquals(Collections.emptyList(), game.calls);
    }

    @Test
    public void passportBindRefreshesBindInfo() {
        a.afterLogin("3001", "gp-key");
        game.calls.clear();
        col.onBindIGGAccount();
        answer(RESULT_OK, "igg_id", "3001", "name", "Ann");
        // A bind reports the new passport binding (type 3 with the name) before the existing type
        // 1 binding, then the bind result.
        assertEquals(Arrays.asList("clearBindInfo()", "addAccountBindInfo(3, Ann)", "addAccountBindInfo(1, )", "iggAccountBingCallback(true)"), game.calls);

        game.calls.clear();
        col.onBindIGGAccount();
        answer(RESULT_CANCELED);
        // A cancelled bind reports only failure.
        assertEquals(Arrays.asList("iggAccountBingCallback(false)"), game.calls);
    }

    @Test
    public void helpDeskReportsUnreadAndOpensPanel() {
        IGGTSHybrid.unread.put("4001", 2);
        a.afterLogin("4001", "gp-key");
        // Idling the main looper for two seconds lets the delayed unread query reach the game.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("crmUnReadQuestionNum(2)"), game.named("crmUnReadQuestionNum"));

        game.calls.clear();
        col.onEnterFAQ();
        col.onEnterFAQQuestion();
        col.onEnterCRMPayScene();
        col.onLoginingFaile();
        // Each help-desk entry reports 0 unread and opens IGGContainerActivity, one start per
        // call.
        assertEquals(Collections.nCopies(4, "crmUnReadQuestionNum(0)"), game.named("crmUnReadQuestionNum"));
        for (int i = 0; i < 4; i++) {
            assertEquals(IGGContainerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void initWithoutLoginStillOpensPanel() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Even with no login, onLoginingFaile reports 0 and opens the panel.
        col.onLoginingFaile();
        assertEquals(Arrays.asList("crmUnReadQuestionNum(0)"), game.named("crmUnReadQuestionNum"));
        assertEquals(IGGContainerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void destroyBeforeInitDropsTheUnreadCount() {
        IGGTSHybrid.unread.put("5001", 1);
        a.afterLogin("5001", "gp-key");
        a.presentTSH();
        // Destroying the activity before the looper runs the queued work means no unread count
        // reaches the game.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), game.named("crmUnReadQuestionNum"));
    }
}
