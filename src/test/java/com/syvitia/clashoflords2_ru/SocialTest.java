/*
 * Checks col's VK, Facebook, Twitter, Google+ and Google account flows, where each request opens a
 * page activity for a result and the answer comes back to the game through GameCalls. start()
 * installs the recorder, then builds the activity, before each test. answer() plays the user's
 * side by feeding a result to the last page started. back() and last() check the recorded
 * callbacks. Successful calls carry a JSON payload, and failures an error text.
 */
package com.syvitia.clashoflords2_ru;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    private GameCalls game;
    private col a;

    @Before
    public void start() {
        game = GameCalls.install();
        a = Robolectric.buildActivity(col.class).setup().get();
    }

    // Answers the page started last.
    private IntentForResult answer(int result, String... extras) {
        IntentForResult page = null;
        for (IntentForResult p; (p = shadowOf(a).getNextStartedActivityForResult()) != null; ) page = p;
        Intent data = extras.length == 0 ? null : new Intent();
        for (int i = 0; i < extras.length; i += 2) data.putExtra(extras[i], extras[i + 1]);
        shadowOf(a).receiveResult(page.intent, result, data);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /**
     * Requires exactly one call of that name, reporting true with a JSON object. In each expected
     * part ' is replaced by " so JSON can be written without escapes.
     */
    private void back(String name, String... parts) {
        List<String> c = game.named(name);
        assertEquals(1, c.size());
        assertTrue(c.get(0), c.get(0).startsWith(name + "(true, {"));
        for (String p : parts) assertTrue(c.get(0), c.get(0).contains(p.replace('\'', '"')));
    }

    private String last(int n) {
        // Last n calls in List.toString form, "[a, b]", to compare whole sequences.
        return game.calls.subList(game.calls.size() - n, game.calls.size()).toString();
    }

    private void vkRequests() {
        game.calls.clear();
        vkTool.getVkUserInfo();
        vkTool.getVkGroups("tok");
        vkTool.groupsJoin("71852581", "tok");
        vkTool.wallPost("hi", "link1");
        vkTool.getVkFriend();
        vkTool.vkFriendInvited("7");
        // The non-numeric friend id "abc" gives no callback, which is why seven requests give six
        // calls below.
        vkTool.vkFriendInvited("abc");
    }

    @Test
    public void vkFailsBeforeLoginThenAnswersTheUser() {
        vkRequests();
        assertEquals(6, game.calls.size());
        // Before login every request fails with VK's authorization error and empty data.
        for (String c : game.calls) assertTrue(c, c.contains("(false, , VKError (User authorization failed"));

        vkTool.vkLogin();
        answer(RESULT_CANCELED);
        vkTool.vkLogin();
        IntentForResult page = answer(RESULT_OK, "access_token", "tok", "user_id", "42");
        // The login page asks for the friends, wall, photos and groups scopes.
        assertEquals("friends,wall,photos,groups", page.intent.getData().getQueryParameter("scope"));
        // A cancel reports false with the VK error; the later OK passes back token and user id.
        assertEquals("[vkLoginBack(false, , , VKError (Authorization canceled)), vkLoginBack(true, tok, 42, )]", last(2));

        vkRequests();
        assertEquals(6, game.calls.size());
        back("vkGetUserInfoBack", "'method':'users.get'", "'viewer_id':'42'", "'fields':'id,first_name");
        back("vkGetGroupsBack", "'method':'groups.getById'", "'access_token':'tok'");
        back("vkGroupsJoinBack", "'method':'groups.join'", "'group_id':'71852581'");
        // The owner id comes from the logged-in user 42 and is sent as a number, not a string.
        back("vkWallPostBack", "'method':'wall.post'", "'owner_id':42", "'message':'hi'", "'attachments':'link1'");
        back("getVkFriendBack", "'method':'apps.getFriendsList'", "'type':'invite'");
        // The friend id "7" is sent as a number.
        back("vkFriendInvitedBack", "'method':'apps.sendRequest'", "'user_id':7", "'type':'invite'");
    }

    @Test
    public void facebookLoginAndSwitchLogOutFirst() {
        col.facebookLogin();
        answer(RESULT_CANCELED);
        col.facebookLogin();
        answer(RESULT_OK, "access_token", "t1", "user_id", "5");
        col.facebookSwitch();
        col.getPlayerFriends();
        answer(RESULT_OK, "access_token", "t2", "user_id", "6");
        String error = "com.facebook.android.FacebookError: ";
        // facebookSwitch logs out before opening its page, so getPlayerFriends, called before that
        // page is answered, fails for lack of a token.
        assertEquals("[facebookLoginBack(false, , , " + error + "Dialog canceled), facebookLoginBack(true, t1, 5, ), "
                + "getPlayerFriendsBack(false, , " + error + "An active access token must be used), "
                + "facebookSwitchBack(true, t2, 6, )]", last(4));
    }

    @Test
    public void facebookSharesTheLinkSetBefore() {
        col.shareToFacebook("link1", "cap", "desc", "pic1");
        Uri page = answer(RESULT_OK, "post_id", "p1").intent.getData();
        // The feed dialog page carries link, caption, description and picture as query parameters.
        assertEquals("feed link1 cap desc pic1", page.getLastPathSegment() + " " + page.getQueryParameter("link") + " "
                + page.getQueryParameter("caption") + " " + page.getQueryParameter("description") + " "
                + page.getQueryParameter("picture"));
        col.shareToFacebook("link1", "cap", "desc", "pic1");
        answer(RESULT_CANCELED);
        // The first argument is 0 for Facebook, the second 1 on a post and 0 on cancel.
        assertEquals("[shareCallback(0, 1), shareCallback(0, 0)]", game.named("shareCallback").toString());
    }

    @Test
    public void facebookFriendsRequestsAndInvites() {
        col.facebookLogin();
        answer(RESULT_OK, "access_token", "t1", "user_id", "5");
        col.getPlayerFriends();
        col.getFriendList();
        col.facebookFriends("me/friends?limit=5");
        // Graph paths come back with / escaped as \/ in the JSON, hence me\\/friends in Java.
        back("getPlayerFriendsBack", "'id':'5'", "'path':'me\\/friends'");
        back("getFriendListBack", "'id':'5'", "'path':'me\\/invitable_friends'");
        back("facebookFriendsBack", "'path':'me\\/friends?limit=5'");

        col.inviteFbFriends("come", "11,12");
        Uri page = answer(RESULT_OK, "request", "r1").intent.getData();
        // The invite page carries the message and the comma-separated recipient ids unchanged.
        assertEquals("come 11,12", page.getQueryParameter("message") + " " + page.getQueryParameter("to"));
        back("inviteFbFriendsBack", "'request':'r1'");
        col.facebookRequest("me/apprequests");
        back("facebookRequestBack", "'id':'5'", "'path':'me\\/apprequests'");
    }

    @Test
    public void twitterOpensItsSharePage() {
        col.shareToTwitter("link1", "cap", "desc", "pic1", "tip");
        Uri page = shadowOf(a).getNextStartedActivity().getData();
        // Twitter is opened as a plain activity with no result: its text is caption and
        // description on two lines, with the link as url.
        assertEquals("twitter.com cap\ndesc link1", page.getHost() + " " + page.getQueryParameter("text") + " "
                + page.getQueryParameter("url"));
        assertEquals("tip", ShadowToast.getTextOfLatestToast());
        // Twitter reports success at once with type 1, and shows the tip toast.
        assertEquals("[shareCallback(1, 1)]", game.named("shareCallback").toString());
    }

    @Test
    public void googlePlusShareReportsThePageResult() {
        col.shareToGgp("http://x", "txt");
        assertEquals("txt", answer(RESULT_OK).intent.getStringExtra(Intent.EXTRA_TEXT));
        col.shareToGgp("http://x", "txt");
        answer(RESULT_CANCELED);
        // Google+ uses type 2 and reports the page result, 1 on OK and 0 on cancel.
        assertEquals("[shareCallback(2, 1), shareCallback(2, 0)]", game.named("shareCallback").toString());
    }

    @Test
    public void googleAccountChooserAndToken() {
        col.getGoogleAccountsInfo();
        // The account chooser uses request code 100000.
        assertEquals(100000, answer(RESULT_OK, AccountManager.KEY_ACCOUNT_NAME, "me@gmail.com").requestCode);
        col.getGoogleAccountsInfo();
        answer(RESULT_CANCELED);

        Account me = new Account("me@gmail.com", "com.google");
        AccountManager am = AccountManager.get(a);
        shadowOf(am).addAccount(me);
        am.setAuthToken(me, GoogleAccount.TOKEN_TYPE, "gtok");
        col.getGoogleToken("me@gmail.com");
        shadowOf(Looper.getMainLooper()).idle();
        // A chosen account comes back prefixed with "#" and a cancel comes back empty. The token
        // is read from AccountManager for TOKEN_TYPE and posted back on the main thread, hence the
        // idle before.
        assertEquals("[getGoogleAccountsInfo(#me@gmail.com), getGoogleAccountsInfo(), getGoogleToken(gtok)]", last(3));
    }
}
