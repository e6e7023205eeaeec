// Stand-in for the IGG account SDK's session: valid while both IGG id and access key are non-empty.
package com.syvitia.sdk.account;

import android.text.TextUtils;

import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.error.IGGException;

public class IGGSession {
    private final IGGSDKConstant.IGGLoginType loginType;
    private final String iggId;
    private final String accessKey;

    public IGGSession(IGGSDKConstant.IGGLoginType loginType, String iggId, String accessKey) {
        this.loginType = loginType;
        this.iggId = iggId;
        this.accessKey = accessKey;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(iggId) && !TextUtils.isEmpty(accessKey);
    }

    public String getIGGId() {
        return iggId;
    }

    public String getAccesskey() {
        return accessKey;
    }

    public IGGSDKConstant.IGGLoginType getLoginType() {
        return loginType;
    }

    public void requestSSOTokenForWeb(String scope, IGGRequestSSOTokenForWebListener listener) {
        if (isValid()) {
            listener.onComplete(IGGException.noneException(), iggId + "." + Integer.toHexString((accessKey + scope).hashCode()));
        } else {
            listener.onComplete(IGGException.exception("invalid_session"), "");
        }
    }

    public interface IGGRequestSSOTokenForWebListener {
        void onComplete(IGGException exception, String token);
    }
}
