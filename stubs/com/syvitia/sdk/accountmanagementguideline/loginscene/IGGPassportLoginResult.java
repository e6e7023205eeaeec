// Stand-in for the IGG account SDK's passport check result: the bound IGG id (null if unbound) and the login context.
package com.syvitia.sdk.accountmanagementguideline.loginscene;

public class IGGPassportLoginResult {
    private final String iggId;
    private final IGGPassportLoginContext context;

    IGGPassportLoginResult(String iggId, IGGPassportLoginContext context) {
        this.iggId = iggId;
        this.context = context;
    }

    public boolean isHasBound() {
        return iggId != null;
    }

    public String getIGGId() {
        return iggId;
    }

    public IGGPassportLoginContext getContext() {
        return context;
    }
}
