// Stand-in for the IGG account SDK's session manager: builds sessions from a login's id and key.
package com.syvitia.sdk.account;

import com.syvitia.sdk.IGGSDKConstant;

public class IGGSessionManager {
    private static final IGGSessionManager instance = new IGGSessionManager();

    public static IGGSessionManager sharedInstance() {
        return instance;
    }

    public IGGSession quickCreate(IGGSDKConstant.IGGLoginType type, String iggId, String accessKey, boolean persist, String a, String b, String c) {
        return new IGGSession(type, iggId, accessKey);
    }
}
