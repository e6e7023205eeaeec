// Stand-in for the IGG account SDK's binding profile: one login type of a user, bound or not.
package com.syvitia.sdk.accountmanagementguideline.valueobject;

public class IGGUserBindingProfile {
    private final String type;
    private final boolean bound;
    private final String key;
    private final String displayName;

    public IGGUserBindingProfile(String type, boolean bound, String key, String displayName) {
        this.type = type;
        this.bound = bound;
        this.key = key;
        this.displayName = displayName;
    }

    public boolean isHasBound() {
        return bound;
    }

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getDisplayName() {
        return displayName;
    }
}
