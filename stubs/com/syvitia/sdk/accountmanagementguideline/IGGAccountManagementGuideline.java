// Stand-in for the IGG account SDK's account-management guideline: the user's profile and the passport scenes.
package com.syvitia.sdk.accountmanagementguideline;

import android.app.Activity;

import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.account.IGGLogin;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.accountmanagementguideline.bindscene.IGGAccountBindScene;
import com.syvitia.sdk.accountmanagementguideline.loginscene.IGGAccountLoginScene;
import com.syvitia.sdk.accountmanagementguideline.valueobject.IGGUserBindingProfile;
import com.syvitia.sdk.accountmanagementguideline.valueobject.IGGUserProfile;
import com.syvitia.sdk.error.IGGException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class IGGAccountManagementGuideline {
    // Passport bindings made by bind, per IGG id.
    private final Map<String, IGGUserBindingProfile> passports = new HashMap<>();
    private final IGGAccountBindScene bindScene = new IGGAccountBindScene(this);
    private final IGGAccountLoginScene loginScene = new IGGAccountLoginScene();
    private IGGAccountManagerGuidelineCompatProxy proxy;

    public IGGAccountManagementGuideline(IGGLogin login) {
    }

    public void setCompatProxy(IGGAccountManagerGuidelineCompatProxy proxy) {
        this.proxy = proxy;
    }

    public IGGAccountBindScene getAccountBindScene(Activity activity) {
        return bindScene;
    }

    public IGGAccountLoginScene getAccountLoginScene(Activity activity) {
        return loginScene;
    }

    public void loadUser(IGGAccountManagementGuidelineListener listener) {
        IGGSession session = proxy.getIGGSession();
        if (session == null || !session.isValid()) {
            listener.onComplete(IGGException.exception("invalid_session"), null);
        } else {
            listener.onComplete(IGGException.noneException(), getUserProfile());
        }
    }

    public void addPassportBinding(IGGUserBindingProfile binding) {
        passports.put(proxy.getIGGSession().getIGGId(), binding);
    }

    // Every supported login type is listed; the session's own type and bound passports are bound.
    public IGGUserProfile getUserProfile() {
        IGGSession session = proxy.getIGGSession();
        String id = session.getIGGId();
        String type = IGGSDKConstant.IGGLoginType.getLoginTypeValue(session.getLoginType());
        Map<String, IGGUserBindingProfile> bindings = new LinkedHashMap<>();
        for (String t : proxy.getSupportedLoginTypes()) {
            bindings.put(t, new IGGUserBindingProfile(t, false, "", ""));
        }
        bindings.put(type, new IGGUserBindingProfile(type, true, session.getAccesskey(), id));
        IGGUserBindingProfile passport = passports.get(id);
        if (passport != null) {
            bindings.put(passport.getType(), passport);
        }
        return new IGGUserProfile(id, type, new ArrayList<>(bindings.values()));
    }

    public interface IGGAccountManagementGuidelineListener {
        void onComplete(IGGException exception, IGGUserProfile profile);
    }
}
