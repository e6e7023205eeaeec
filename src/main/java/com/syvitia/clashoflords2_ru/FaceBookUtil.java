/*
 * Wraps one Facebook object behind a singleton and turns each dialog or graph result into a call
 * on the jniCallback given to onCreate, which must run before any request. Share and invite inputs
 * arrive through setters and are read when the dialog starts. Graph requests all go through graph,
 * which picks the callback by request type. Logins go through login and loginBack, which choose
 * between the login and switch callbacks.
 */
package com.syvitia.clashoflords2_ru;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** The game's Facebook: login, share, friends and invites, each reported to the game. */
public class FaceBookUtil {
    private static final FaceBookUtil s_instance = new FaceBookUtil();
    /**
     * Request types for graph; any value other than the first three is reported as a request
     * result.
     */
    private static final int PLAYER_FRIENDS = 0, FRIEND_LIST = 1, FRIENDS = 2, REQUESTS = 3;
    private final Facebook m_facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
    private Activity m_activity;
    private jniCallback m_jniCallback;
    private String m_strLink, m_strCaption, m_strDesc, m_strPic, m_invateMsg, m_invateIds;

    public static FaceBookUtil getInstance() {
        return s_instance;
    }

    public void onCreate(Activity activity, jniCallback callback) {
        m_activity = activity;
        m_jniCallback = callback;
    }

    /**
     * The hosting activity must forward its results here so the authorize flow started by login
     * can finish and call its listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        m_facebook.onActivityResult(requestCode, resultCode, data);
    }

    public void onClickLogin(Activity activity) {
        login(activity, false);
    }

    public void onClickSwitch(Activity activity) {
        // Logging out first drops the current session before authorize runs; the true flag routes
        // the result to facebookSwitchBack.
        m_facebook.logout(activity);
        login(activity, true);
    }

    private void login(Activity activity, final boolean bSwitch) {
        m_facebook.authorize(activity, new String[]{"public_profile", "user_friends"}, new Facebook.DialogListener() {
            public void onComplete(Bundle values) {
                // Token and user id come from the completion bundle with an empty error, while a
                // failure sends an empty token and id with the error text.
                loginBack(bSwitch, true, values.getString("access_token"), values.getString("user_id"), "");
            }

            public void onFacebookError(FacebookError e) {
                loginBack(bSwitch, false, "", "", e.toString());
            }
        });
    }

    private void loginBack(boolean bSwitch, boolean bSucc, String token, String userId, String error) {
        if (bSwitch) m_jniCallback.facebookSwitchBack(bSucc, token, userId, error);
        else m_jniCallback.facebookLoginBack(bSucc, token, userId, error);
    }

    public void setStrLink(String s) { m_strLink = s; }
    public void setStrCaption(String s) { m_strCaption = s; }
    public void setStrDesc(String s) { m_strDesc = s; }
    public void setStrPic(String s) { m_strPic = s; }
    public void setInvateMsg(String s) { m_invateMsg = s; }
    public void setInvateIds(String s) { m_invateIds = s; }

    /**
     * Uses whatever link, caption, description and picture were set last; the fields are never
     * cleared, so a later share reuses them unless replaced.
     */
    public void shareToFacebook() {
        Bundle params = new Bundle();
        params.putString("link", m_strLink);
        params.putString("caption", m_strCaption);
        params.putString("description", m_strDesc);
        params.putString("picture", m_strPic);
        m_facebook.dialog(m_activity, "feed", params, new Facebook.DialogListener() {
            public void onComplete(Bundle values) {
                m_jniCallback.shareCallback(col.SHARE_TYPE_FB, col.SHARE_SUCC);
            }

            public void onFacebookError(FacebookError e) {
                m_jniCallback.shareCallback(col.SHARE_TYPE_FB, col.SHARE_FAIL);
            }
        });
    }

    public void getPlayerFriends() {
        graph(PLAYER_FRIENDS, "me/friends");
    }

    public void getFriendList() {
        graph(FRIEND_LIST, "me/invitable_friends");
    }

    public void getfriends() {
        graph(FRIENDS, col.getFacebookFriendUrl());
    }

    /**
     * col.facebookRequest also lands here, with only a graph path set. The message and ids that
     * col.inviteFbFriends sets are used once; without them the request path is read.
     */
    public void inviteFbFriends() {
        String ids = m_invateIds;
        // The message is kept while the ids are cleared, so the next invite needs only new ids.
        m_invateIds = null;
        if (ids == null) {
            graph(REQUESTS, col.getFacebookRequestUrl());
            return;
        }
        Bundle params = new Bundle();
        params.putString("message", m_invateMsg);
        params.putString("to", ids);
        m_facebook.dialog(m_activity, "apprequests", params, new Facebook.DialogListener() {
            public void onComplete(Bundle values) {
                Map<String, Object> sent = new HashMap<>();
                // Every key of the result bundle becomes a JSON member, so the game receives the
                // dialog's full answer as one JSON object string.
                for (String key : values.keySet()) sent.put(key, values.get(key));
                m_jniCallback.inviteFbFriendsBack(true, new JSONObject(sent).toString(), "");
            }

            public void onFacebookError(FacebookError e) {
                m_jniCallback.inviteFbFriendsBack(false, "", e.toString());
            }
        });
    }

    private void graph(int requestType, String path) {
        boolean bSucc = true;
        String json = "", error = "";
        try {
            // The response comes back as a string, so each callback is made on the thread that
            // called the public method.
            json = m_facebook.request(path);
        } catch (FacebookError e) {
            bSucc = false;
            error = e.toString();
        }
        switch (requestType) {
            case PLAYER_FRIENDS: m_jniCallback.getPlayerFriendsBack(bSucc, json, error); break;
            case FRIEND_LIST: m_jniCallback.getFriendListBack(bSucc, json, error); break;
            case FRIENDS: m_jniCallback.facebookFriendsBack(bSucc, json, error); break;
            // REQUESTS has no case of its own and is handled here.
            default: m_jniCallback.facebookRequestBack(bSucc, json, error);
        }
    }
}
