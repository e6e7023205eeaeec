// Stand-in for the VK Android SDK's VKSdk: login is VK's OAuth page started for a result.
package com.vk.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vk.sdk.api.VKError;

public class VKSdk {
    public static final int VK_SDK_REQUEST_CODE = 0xf228;

    public static void login(Activity activity, String... scope) {
        Uri page = Uri.parse("https://oauth.vk.com/authorize?display=mobile&response_type=token&scope="
                + TextUtils.join(",", scope));
        // Opens the page through a view intent; the real SDK starts the VK app or its own login
        // activity.
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, page), VK_SDK_REQUEST_CODE);
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKCallback<VKAccessToken> callback) {
        if (requestCode != VK_SDK_REQUEST_CODE) return false;
        String token = data == null ? null : data.getStringExtra("access_token");
        if (resultCode != Activity.RESULT_OK || token == null) {
            callback.onError(new VKError("Authorization canceled"));
        } else {
            VKAccessToken.current = new VKAccessToken(token, data.getStringExtra("user_id"));
            callback.onResult(VKAccessToken.current);
        }
        return true;
    }
}
