// Stand-in for the Facebook Android SDK: login and dialogs are web pages started for a result.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

public class Facebook {
    private static final int REQUEST_CODE = 32665;
    private final String appId;
    private String action, accessToken, userId;
    private DialogListener listener;

    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);
    }

    public Facebook(String appId) {
        this.appId = appId;
    }

    public void authorize(Activity activity, String[] permissions, DialogListener listener) {
        Bundle params = new Bundle();
        params.putString("scope", TextUtils.join(",", permissions));
        dialog(activity, "oauth", params, listener);
    }

    /**
     * The SDK shows dialogs in its own WebView and reports to the listener itself; this stub opens
     * the page through an Intent and reports only from onActivityResult.
     */
    public void dialog(Activity activity, String action, Bundle params, DialogListener listener) {
        Uri.Builder page = Uri.parse("https://m.facebook.com/dialog/" + action).buildUpon().appendQueryParameter("app_id", appId);
        for (String key : params.keySet()) page.appendQueryParameter(key, params.getString(key));
        this.action = action;
        this.listener = listener;
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, page.build()), REQUEST_CODE);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) return false;
        Bundle values = data == null ? null : data.getExtras();
        if (resultCode != Activity.RESULT_OK || values == null || values.isEmpty()) {
            listener.onFacebookError(new FacebookError("Dialog canceled"));
        } else {
            if (action.equals("oauth")) {
                accessToken = values.getString("access_token");
                userId = values.getString("user_id");
            }
            listener.onComplete(values);
        }
        return true;
    }

    /**
     * No network call, unlike the SDK's Graph request: this builds JSON of the user id and path.
     */
    public String request(String graphPath) {
        if (accessToken == null) throw new FacebookError("An active access token must be used");
        return "{\"id\":" + JSONObject.quote(userId) + ",\"path\":" + JSONObject.quote(graphPath) + "}";
    }

    public void logout(Context context) {
        accessToken = null;
    }
}
