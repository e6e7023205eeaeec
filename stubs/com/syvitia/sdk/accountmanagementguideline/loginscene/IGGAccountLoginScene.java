// Stand-in for the IGG account SDK's login scene, which holds the passport login scene.
package com.syvitia.sdk.accountmanagementguideline.loginscene;

public class IGGAccountLoginScene {
    private final IGGPassportLoginScene passport = new IGGPassportLoginScene();

    public IGGPassportLoginScene getIGGPassportLoginScene() {
        return passport;
    }
}
