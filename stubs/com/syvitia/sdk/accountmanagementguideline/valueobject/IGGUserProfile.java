// Stand-in for the IGG account SDK's user profile: IGG id, login type and binding profiles.
package com.syvitia.sdk.accountmanagementguideline.valueobject;

import java.util.List;

public class IGGUserProfile {
    private final String iggId;
    private final String loginType;
    private final List<IGGUserBindingProfile> bindings;

    public IGGUserProfile(String iggId, String loginType, List<IGGUserBindingProfile> bindings) {
        this.iggId = iggId;
        this.loginType = loginType;
        this.bindings = bindings;
    }

    public String getIGGID() {
        return iggId;
    }

    public String getLoginType() {
        return loginType;
    }

    public List<IGGUserBindingProfile> getBindingProfiles() {
        return bindings;
    }
}
