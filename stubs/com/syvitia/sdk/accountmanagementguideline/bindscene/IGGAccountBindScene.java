// Stand-in for the IGG account SDK's bind scene, which holds the passport binding scene.
package com.syvitia.sdk.accountmanagementguideline.bindscene;

import com.syvitia.sdk.accountmanagementguideline.IGGAccountManagementGuideline;

public class IGGAccountBindScene {
    private final IGGPassportBindingScene passport;

    public IGGAccountBindScene(IGGAccountManagementGuideline guideline) {
        passport = new IGGPassportBindingScene(guideline);
    }

    public IGGPassportBindingScene getIGGPassportBindingScene() {
        return passport;
    }
}
