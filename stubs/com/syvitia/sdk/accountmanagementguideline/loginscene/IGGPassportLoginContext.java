// Stand-in for the IGG account SDK's passport login context: logs in to the bound IGG id or a newly created one.
package com.syvitia.sdk.accountmanagementguideline.loginscene;

import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.error.IGGException;

public class IGGPassportLoginContext {
    private static long lastCreatedId = 10000000L;
    private final String iggId;
    private final String token;

    IGGPassportLoginContext(String iggId, String token) {
        this.iggId = iggId;
        this.token = token;
    }

    public void login(IGGPassportLoginListener listener) {
        listener.onComplete(IGGException.noneException(), new IGGSession(IGGSDKConstant.IGGLoginType.IGG_PASSPORT, iggId, token));
    }

    public void createAndLogin(IGGPassportCreateAndLoginListener listener) {
        String id = String.valueOf(++lastCreatedId);
        listener.onComplete(IGGException.noneException(), new IGGSession(IGGSDKConstant.IGGLoginType.IGG_PASSPORT, id, token));
    }

    public interface IGGPassportLoginListener {
        void onComplete(IGGException exception, IGGSession session);
    }

    public interface IGGPassportCreateAndLoginListener {
        void onComplete(IGGException exception, IGGSession session);
    }
}
