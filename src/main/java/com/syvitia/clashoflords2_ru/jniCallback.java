/*
 * Every method is native, so an instance only routes Java results into the game, and calling one
 * before the game library is loaded throws UnsatisfiedLinkError. Most result methods share the
 * shape success flag, payload, error text: the Java callers send an empty error on success and an
 * empty payload on failure.
 */
package com.syvitia.clashoflords2_ru;

/**
 * The Java side's calls into the native game (libgame.so). Each method is implemented by the game.
 */
public class jniCallback {
	public native void onPermissionRsp();
	public native void vkLoginBack(boolean bSucc, String strToken, String strUserId, String strError);
	/**
	 * In the callers shown, nType is col.SHARE_TYPE_FB or col.SHARE_TYPE_TT and nResult is
	 * col.SHARE_SUCC or col.SHARE_FAIL.
	 */
	public native void shareCallback(int nType, int nResult);
	public native void checkApkExist(int nInstalled);
	public native void getDeviceInfo(String strAid);
	public native void onPurchaseSuccess(String strPrice);
	public native void crmUnReadQuestionNum(int nUnRead);
	public native void iggAccountLoginCallback(boolean bSucc, String strAccessKey, String strIggId);
	public native void onConfirmLoginIGGAccount(String strIggId);
	public native void onConfirmCreateAndLoginIGGAccount();
	public native void iggAccountBingCallback(boolean bSucc);
	public native void clearBindInfo();
	/**
	 * A binding report is clearBindInfo followed by one call per binding; the tests expect type 1
	 * with empty info, type 2 with the Facebook key and type 3 with the passport name.
	 */
	public native void addAccountBindInfo(int nType, String strInfo);
	public native void vkWallPostBack(boolean bSucc, String strJson, String strError);
	public native void vkGetUserInfoBack(boolean bSucc, String strJson, String strError);
	public native void vkGetGroupsBack(boolean bSucc, String strJson, String strError);
	public native void vkGroupsJoinBack(boolean bSucc, String strJson, String strError);
	public native void getVkFriendBack(boolean bSucc, String strJson, String strError);
	public native void vkFriendInvitedBack(boolean bSucc, String strJson, String strError);
	public native void adsNewVideoLoadedType(int nAdmobId, int nLoadType);
	public native void adsVideoRewarded(int nVideoSourceType);
	public native void facebookLoginBack(boolean bSucc, String strToken, String strUserId, String strError);
	public native void facebookSwitchBack(boolean bSucc, String strToken, String strUserId, String strError);
	public native void getPlayerFriendsBack(boolean bSucc, String strJson, String strError);
	public native void getFriendListBack(boolean bSucc, String strJson, String strError);
	public native void inviteFbFriendsBack(boolean bSucc, String strJson, String strError);
	public native void facebookFriendsBack(boolean bSucc, String strJson, String strError);
	public native void facebookRequestBack(boolean bSucc, String strJson, String strError);
	public native void getGoogleAccountsInfo(String strAccounts);
	/**
	 * Receives "" when the token request failed or was refused.
	 */
	public native void getGoogleToken(String strToken);
}
