// Stand-in for the VK Android SDK's API request: answers the logged-in user with its method and parameters.
package com.vk.sdk.api;

import com.vk.sdk.VKAccessToken;

import org.json.JSONObject;

import java.util.Collections;

public class VKRequest {
    public final String methodName;
    private final VKParameters params;
    public boolean secure, useSystemLanguage;

    public VKRequest(String method, VKParameters parameters) {
        methodName = method;
        params = parameters;
    }

    public void executeWithListener(VKRequestListener listener) {
        VKAccessToken token = VKAccessToken.currentToken();
        if (token == null) {
            listener.onError(new VKError("User authorization failed: no access_token passed"));
            return;
        }
        // Echoes the parameters with method and viewer_id at once; the real SDK calls VK's API
        // over the network.
        VKParameters answer = new VKParameters();
        answer.putAll(params);
        answer.put("method", methodName);
        answer.put("viewer_id", token.userId);
        VKResponse response = new VKResponse();
        response.json = new JSONObject(Collections.singletonMap("response", answer));
        listener.onComplete(response);
    }

    public static abstract class VKRequestListener {
        public void onComplete(VKResponse response) {
        }

        public void onError(VKError error) {
        }

        public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
        }
    }
}
