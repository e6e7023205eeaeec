// Stand-in for the VK Android SDK's API response.
package com.vk.sdk.api;

import org.json.JSONObject;

public class VKResponse {
    public JSONObject json;

    @Override
    public String toString() {
        return json.toString();
    }
}
