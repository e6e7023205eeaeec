/*
 * Connects the IGG account SDK's passport login and binding flows to the game through
 * col.m_jniCallback. Every call shares one lazily created IGGAccountManagementGuideline. Login
 * takes two steps. First, the candidate check in onOpenIGGAccountLogin stores a login context and
 * asks the native side to confirm. Only then can onConfirmLoginIGGAccount or
 * onConfirmCreateAndLoginIGGAccount act, since each returns early without a stored context. After
 * a user load or a successful bind, the account's bound profiles are pushed again as bind entries.
 */
package com.syvitia.clashoflords2_ru;

import android.util.Log;

import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.account.IGGLogin;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.account.iggpassport.bean.IGGPassportLoginBehavior;
import com.syvitia.sdk.accountmanagementguideline.IGGAccountManagementGuideline;
import com.syvitia.sdk.accountmanagementguideline.bindscene.IGGPassportBindingScene;
import com.syvitia.sdk.accountmanagementguideline.loginscene.IGGPassportLoginContext;
import com.syvitia.sdk.accountmanagementguideline.loginscene.IGGPassportLoginResult;
import com.syvitia.sdk.accountmanagementguideline.loginscene.IGGPassportLoginScene;
import com.syvitia.sdk.accountmanagementguideline.valueobject.IGGUserBindingProfile;
import com.syvitia.sdk.accountmanagementguideline.valueobject.IGGUserProfile;
import com.syvitia.sdk.error.IGGException;

import java.util.List;

public class IGGPassport {


    /**
     * Created on first use from col.getContext(); later calls reuse it, so its IGGLogin is built
     * once.
     */
    private static IGGAccountManagementGuideline _iGGAccountManagementGuideline;
    /**
     * Set by the candidate paths and read by the two confirm methods. It is not cleared after use,
     * so a later confirm reuses the last context.
     */
    public static IGGPassportLoginContext _IGGPassportLoginContext;

    public static IGGAccountManagementGuideline GetIGGAccountManagementGuideline() {
        if(_iGGAccountManagementGuideline==null){
            _iGGAccountManagementGuideline = new IGGAccountManagementGuideline(new IGGLogin(col.getContext()));
        }
        return _iGGAccountManagementGuideline;
    }

    /**
     * Attaches col.s_Instance as the compat proxy before loading the user. On success the bind
     * list is rebuilt; on error nothing is reported.
     */
    public static void onLodUser() {
        GetIGGAccountManagementGuideline().setCompatProxy(col.s_Instance);
        GetIGGAccountManagementGuideline().loadUser(new IGGAccountManagementGuideline.IGGAccountManagementGuidelineListener() {

            @Override
            public void onComplete(IGGException error, IGGUserProfile iggUserProfile) {
                if (error.isNone()) {
                    SetAccountBindInfo();
                }
            }
        });
    }

    /**
     * Completes the new-account path after the native confirm, passing the session's access key
     * and IGG id on success.
     */
    public static void onConfirmCreateAndLoginIGGAccount() {

        if (_IGGPassportLoginContext == null) {
            return;
        }

        _IGGPassportLoginContext.createAndLogin(new IGGPassportLoginContext.IGGPassportCreateAndLoginListener() {
            @Override
            public void onComplete(IGGException iggException, IGGSession session) {
                if (iggException.isNone() && session.isValid()) {
                    col.m_jniCallback.iggAccountLoginCallback(true, session.getAccesskey(), session.getIGGId());
                }
            }

        });
    }

    /**
     * Completes the switch-login path; an SDK error and an invalid session both report false with
     * an empty key and id.
     */
    public static void onConfirmLoginIGGAccount() {
        if (_IGGPassportLoginContext == null) {
            return;
        }
        _IGGPassportLoginContext.login(new IGGPassportLoginContext.IGGPassportLoginListener() {
            @Override
            public void onComplete(IGGException iggException, IGGSession session) {

                if (iggException.isNone()) {
                    if (session.isValid()) {

                        Log.d("IGGAccountForCOL", session.getIGGId() + "===>" + session.getLoginType());
                        col.m_jniCallback.iggAccountLoginCallback(true, session.getAccesskey(), session.getIGGId());
                    } else {
                        col.m_jniCallback.iggAccountLoginCallback(false, "", "");
                    }
                } else {
                    col.m_jniCallback.iggAccountLoginCallback(false, "", "");
                }
            }
        });
    }


    public static void onSwitchLoginByIGGPassportBind(String iggID) {

    }

    public static void onSwitchLoginByIGGPassportBindDifIGGID(IGGPassportLoginContext loginContext, String iggID) {

        // The context is stored before the confirm request, so the confirm call that follows can
        // find it.
        _IGGPassportLoginContext = loginContext;
        col.m_jniCallback.onConfirmLoginIGGAccount(iggID);
    }


    public static void createAndLoginWithIGGPassport(IGGPassportLoginContext loginContext) {

        // A null context is logged and dropped without any callback to the game.
        if (loginContext == null) {
            Log.e("IGGAccountForCOL", "IGGPassportLoginContext is null!");
            return;

        }

        _IGGPassportLoginContext = loginContext;
        col.m_jniCallback.onConfirmCreateAndLoginIGGAccount();

    }


    /**
     * Binds a passport to the current account through the browser flow. On success the bind list
     * is refreshed before iggAccountBingCallback(true), so the game has the new entries when it is
     * told.
     */
    public static void onBindIGGAccount() {
        GetIGGAccountManagementGuideline().getAccountBindScene(col.s_Instance).getIGGPassportBindingScene().setBehavior(IGGPassportLoginBehavior.IGGPassportLoginBehaviorBrowser).bind(col.s_Instance,

                new IGGPassportBindingScene.IGGPassportBindingListener() {

                    @Override
                    public void onComplete(IGGException iggException, String iggID) {

                        if (iggException.isOccurred()) {

                            col.m_jniCallback.iggAccountBingCallback(false);
                            return;
                        }
                        SetAccountBindInfo();
                        col.m_jniCallback.iggAccountBingCallback(true);
                        Log.e("vng IGGAccountForCOL", "bindIGGAccount true");
                    }

                });
    }

    public static void onOpenIGGAccountLogin() {
        GetIGGAccountManagementGuideline().getAccountLoginScene(col.s_Instance).getIGGPassportLoginScene().setBehavior(IGGPassportLoginBehavior.IGGPassportLoginBehaviorBrowser).checkCandidate(col.s_Instance, new IGGPassportLoginScene.IGGPassportLoginCheckListener() {

            public void onComplete(IGGException iggException, IGGPassportLoginResult result) {

                if (iggException.isOccurred()) {  //如果错误 return。
                    return;
                }
                //登录成功回调。
                //根据 result 结果判断接下来的逻辑

                if (!result.isHasBound()) {// 如果账号没有绑定，直接走createAndLoginWithIGGPassport
                    createAndLoginWithIGGPassport(result.getContext());
                } else {

                    // For a bound passport, there are three cases. A different IGG id, or the same
                    // id under another login type, goes to the confirm-switch path. The same id
                    // already on passport login goes to onSwitchLoginByIGGPassportBind.
                    String iggId = result.getIGGId();
                    IGGUserProfile iggUserProfile = GetIGGAccountManagementGuideline().getUserProfile();
                    if (!iggId.equals(iggUserProfile.getIGGID())) { //如果输入的IGGID 与当前账号绑定的不同
                        onSwitchLoginByIGGPassportBindDifIGGID(result.getContext(), iggId);

                    } else if (iggId.equals(iggUserProfile.getIGGID()) && iggUserProfile.getLoginType().equals(IGGSDKConstant.IGGLoginType.getLoginTypeValue(IGGSDKConstant.IGGLoginType.IGG_PASSPORT))) {

                        //切换登录账号
                        onSwitchLoginByIGGPassportBind(iggId);
                    } else if (iggId.equals(iggUserProfile.getIGGID()) && !iggUserProfile.getLoginType().equals(IGGSDKConstant.IGGLoginType.getLoginTypeValue(IGGSDKConstant.IGGLoginType.IGG_PASSPORT))) {//如果登录一致，但登录方式不一样

                        onSwitchLoginByIGGPassportBindDifIGGID(result.getContext(), iggId);
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the game's bind list from scratch: clearBindInfo first, then one entry per bound
     * profile, skipping unbound ones. "iggaccount" adds kind 3 with the display name, "facebook"
     * adds kind 2 with the profile key, and any other type adds kind 1 with an empty string. For
     * example, a bound passport and a bound facebook profile give entries 3 and 2, in profile
     * order.
     */
    private static void SetAccountBindInfo(){
        IGGUserProfile iggUserProfile = GetIGGAccountManagementGuideline().getUserProfile();
        col.m_jniCallback.clearBindInfo();
        List<IGGUserBindingProfile> bindingProfiles = iggUserProfile.getBindingProfiles();
        for (int i = 0; i < bindingProfiles.size(); i ++){
            IGGUserBindingProfile profile = bindingProfiles.get(i);
            if (!profile.isHasBound()){
                continue;
            }
            if (profile.getType().equals("iggaccount")) {

                col.m_jniCallback.addAccountBindInfo(3, profile.getDisplayName());
            } else if (profile.getType().equals("facebook")) {

                col.m_jniCallback.addAccountBindInfo(2, profile.getKey());
            } else {

                col.m_jniCallback.addAccountBindInfo(1, "");
            }

            Log.e("IGGAccountForCOL", "-----IGGSDKConstant.IGGLoginType.IGG_PASSPORT.name():" + IGGSDKConstant.IGGLoginType.IGG_PASSPORT.name());
            Log.e("IGGAccountForCOL", "-----iggUserProfile.getLoginType():" + profile.getType()+", " + profile.getDisplayName());
        }
    }

}
