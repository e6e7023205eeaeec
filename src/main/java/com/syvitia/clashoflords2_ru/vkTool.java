/*
 * Static bridge between the VK Android SDK and a native layer. Each public method sends one VK API
 * request without blocking and reports the outcome through the matching method of the shared
 * jniCallback: a success flag, then the response text or the error text. init must run first,
 * because every listener calls m_jniCallback without a null check and vkLogin returns early while
 * the activity is null. vkLoginBack stores the logged-in user id, and wallPost later parses it as
 * the owner of the post. All state is held in static fields, so every caller shares one activity,
 * one callback and one user id.
 */
package com.syvitia.clashoflords2_ru;

import android.app.Activity;
import android.util.Log;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiLink;
import com.vk.sdk.api.model.VKAttachments;

import org.json.JSONObject;

public class vkTool {
    /**
     * Receiver for every result; set by init and used by all request listeners and by vkLoginBack.
     */
    private static jniCallback m_jniCallback;
    /**
     * Activity passed to VKSdk.login; vkLogin does nothing while it is null.
     */
    private static Activity s_OpenglActivity ;

    /**
     * VK user id as decimal text; it stays "0" until vkLoginBack replaces it, and wallPost parses
     * it with Long.parseLong.
     */
    private static String m_vkUserID = "0";
    /**
     * Sent as the "type" parameter by both getVkFriend and vkFriendInvited, so the friend list and
     * the sent request use the same type.
     */
    private static String m_resType = "invite";

    /************************ vk sdk *****************/
    public static void init(Activity openglActivity, jniCallback mJniCallback) {
        // Stores both references; call this before any other method, since the listeners call
        // m_jniCallback directly.
        s_OpenglActivity = openglActivity;
        m_jniCallback = mJniCallback;
    }

    /**
     * Posts the message with one link attachment to the wall of the stored user id. A non-numeric
     * m_vkUserID makes Long.parseLong throw before any request is sent, and this method has no
     * catch, so the exception reaches the caller.
     */
    public static void wallPost(final String message,final String link)
    {
        VKAttachments attachments = new VKAttachments();
        // The link travels as a VKAttachments string in the "attachments" parameter.
        attachments.add(new VKApiLink(link));
        Long id = Long.parseLong(m_vkUserID);

        VKRequest post = VKApi.wall().post(VKParameters.from("owner_id", id, "message", message, "attachments",
                attachments.toAttachmentsString()));
        post.executeWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {

                JSONObject json = response.json;
                Log.v("vk", "vk vkWallPostBack is complete:"+json.toString());
                m_jniCallback.vkWallPostBack(true,json.toString(),"");
            }

            @Override
            public void onError(VKError error) {
                Log.e("vk", "vk vkWallPostBack is error:"+error.toString());
                m_jniCallback.vkWallPostBack(false,"",error.toString());
            }
        });
    }


    public static void getVkUserInfo()
    {
        try {
            // Requests the current user's profile with the listed fields. The try only covers
            // building and sending the request; errors reported by VK arrive in onError instead.
            VKRequest vkRequest = VKApi.users().get(VKParameters.from("fields", "id,first_name,last_name,sex,bdate,city,country,photo_50"));
            vkRequest.secure = false;
            vkRequest.useSystemLanguage = false;
            vkRequest.executeWithListener(new VKRequest.VKRequestListener() {
                @Override
                public void onComplete(VKResponse response) {
                    JSONObject json = response.json;
                    Log.v("vk", "vk getVkUserInfo is complete:"+json.toString());
                    m_jniCallback.vkGetUserInfoBack(true,json.toString(),"");
                }

                @Override
                public void onError(VKError error) {
                    Log.e("vk", "vk getVkUserInfo is error:" + error.toString());
                    m_jniCallback.vkGetUserInfoBack(false,"",error.toString());
                }
            });
        }
        catch (Exception e) {
            // Exceptions caught here are only logged, so the native side gets no callback for
            // them.
            Log.e("vk", "vk getVkUserInfo error is " + e);
        }

    }

    public static void getVkGroups(String _access_token)
    {
        try {
            // Asks for two fixed group ids with the is_member field, passing the token explicitly
            // and forcing a secure request.
            VKRequest vkRequest = VKApi.groups().getById(VKParameters.from("group_ids", "71852581,78616012", "access_token", _access_token, "fields", "is_member"));
            vkRequest.secure = true;
            vkRequest.executeWithListener(new VKRequest.VKRequestListener() {
                @Override
                public void onComplete(VKResponse response) {
                    JSONObject json = response.json;
                    Log.v("vk", "vk getVkGroups is complete:"+json.toString());
                    m_jniCallback.vkGetGroupsBack(true,json.toString(),"");
                }

                @Override
                public void onError(VKError error) {
                    Log.e("vk", "vk getVkGroups is error:" + error.toString());
                    m_jniCallback.vkGetGroupsBack(false,"",error.toString());
                }
            });
        }
        catch (Exception e) {
            Log.e("vk", "vk getVkGroups error is " + e);
        }
    }

    public static void groupsJoin(String _groupStr,String _access_token)
    {
        try
        {
            // Joins the group named by _groupStr using the given token; both outcomes go to
            // vkGroupsJoinBack.
            VKRequest vkRequest = VKApi.groups().join(VKParameters.from("group_id", _groupStr, "access_token", _access_token));
            vkRequest.secure = true;
            vkRequest.executeWithListener(new VKRequest.VKRequestListener() {
                @Override
                public void onComplete(VKResponse response) {
                    JSONObject json = response.json;
                    Log.v("vk", "vk groupsJoin is complete:"+json.toString());
                    m_jniCallback.vkGroupsJoinBack(true, json.toString(), "");
                }

                @Override
                public void onError(VKError error) {
                    Log.e("vk", "vk groupsJoin is error:" + error.toString());
                    m_jniCallback.vkGroupsJoinBack(false, "", error.toString());
                }
            });

        }
        catch (Exception e) {
            Log.e("vk", "vk groupsJoin error is " + e);
        }
    }

    /**
     * Opens the VK login flow on the stored activity with the friends, wall, photos and groups
     * scopes. The token arrives later through vkLoginBack, not from this call.
     */
    public static void vkLogin() {
        if (s_OpenglActivity == null) {
            return;
        }
        try
        {
                VKSdk.login(s_OpenglActivity, "friends", "wall", "photos", "groups");
        }
        catch (Exception e) {
                Log.e("vk", "vk vkLogin error is " + e);

        }
    }

    /**
     * Runs after a successful login: it records the token's userId for wallPost and forwards the
     * token and user id to native code with success true.
     */
    public static void vkLoginBack(VKAccessToken token) {
        Log.v("vk", "vk VKCallback token received");
        Log.v("vk", "vk VKCallback userid is " + token.userId);

        m_vkUserID=token.userId;
        m_jniCallback.vkLoginBack(true, token.accessToken, token.userId, "");
    }

    public static void getVkFriend() {
        try {
            // Raw apps.getFriendsList call for up to 500 friends, with extended profile data and
            // three photo sizes, filtered by m_resType.
            VKRequest vkRequest = new VKRequest("apps.getFriendsList", VKParameters.from("extended", "1", "count", "500", "type", m_resType, "fields", "photo_50, photo_100, photo_200"));

                vkRequest.executeWithListener(new VKRequest.VKRequestListener() {
                @Override
                public void onComplete(VKResponse response) {
                    JSONObject json = response.json;
                    m_jniCallback.getVkFriendBack(true, json.toString(), "");
                    Log.v("vk", "vk getVkFriend is " + json.toString());
                }

                @Override
                public void onError(VKError error) {
                    m_jniCallback.getVkFriendBack(false, "", error.toString());
                    Log.e("vk", "vk getVkFriend onError " + error.toString());
                }

                // Each failed attempt the SDK reports also sends getVkFriendBack(false, ...) with
                // the request text as the error, so one call can produce several callbacks.
                @Override
                public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
                    m_jniCallback.getVkFriendBack(false, "", request.toString());
                    Log.e("vk", "vk getVkFriend attemptFailed request:" + request.toString() + " attemptNumber:" + attemptNumber + " totalAttempts:"+ totalAttempts);
                }

            });
        }
        catch (Exception e) {
                Log.e("vk", "vk getVkFriend error is " + e);
            }
        }

    /**
     * Parses user as an int and sends an apps.sendRequest of type m_resType to that user; for
     * example "12345" becomes user_id 12345. A non-numeric string throws inside the try and is
     * only logged, so no callback is made.
     */
    public static void vkFriendInvited(String user) {
        try {
            int user_iid=  Integer.parseInt(user);
            Log.v("vk", "vk VKSDKFriendInvited user is " + user_iid);

            VKRequest vkRequest = new VKRequest("apps.sendRequest", VKParameters.from("user_id", user_iid,  "type", m_resType));
            vkRequest.executeWithListener(new VKRequest.VKRequestListener() {
                @Override
                public void onComplete(VKResponse response) {
                    // On success this passes response.toString() rather than the JSON text the
                    // other methods send.
                    m_jniCallback.vkFriendInvitedBack(true, response.toString(), "");
                    Log.v("vk", "vk VKSDKFriendInvited is " + response.toString());
                }

                @Override
                public void onError(VKError error) {
                    m_jniCallback.vkFriendInvitedBack(false, "", error.toString());
                    Log.e("vk", "vk VKSDKFriendInvited error1 "+error.toString());
                }
            });
        } catch (Exception e) {
                Log.e("vk", "vk vkFriendInvited error is "+e);
            }
        }
}
