/*
 * Stands in for the native game on the receiving end of col's callbacks: each override turns the
 * call into "name(arg1, arg2)" text and keeps it in order. install() builds one and puts it in
 * col's static m_jniCallback, so each install replaces the recorder for every later callback from
 * any test. Tests then compare the text list directly, filter it with named(), or clear it; print
 * echoes each call as it arrives.
 */
package com.syvitia.clashoflords2_ru;

import java.util.ArrayList;
import java.util.List;

/** The game's side of jniCallback for tests and the start example: records each call as "name(args)". */
public class GameCalls extends jniCallback {
	/**
	 * Plain ArrayList in arrival order; tests clear and read it between steps.
	 */
	public final List<String> calls = new ArrayList<>();
	/**
	 * When true, each call is also printed with a "game <- " prefix.
	 */
	public boolean print;

	/**
	 * The previous recorder is simply replaced, so calls made before this point go to it, not to
	 * the new one.
	 */
	public static GameCalls install() {
		GameCalls game = new GameCalls();
		col.m_jniCallback = game;
		return game;
	}

	/**
	 * Arguments are joined with ", " using their string forms, so null prints as "null" and an
	 * empty string leaves nothing between separators, as in "vkLoginBack(false, , , x)". Strings
	 * are not quoted, so a comma inside an argument looks like a separator.
	 */
	private void rec(String name, Object... args) {
		StringBuilder b = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) b.append(i > 0 ? ", " : "").append(args[i]);
		String call = b.append(')').toString();
		calls.add(call);
		if (print) System.out.println("game <- " + call);
	}

	/**
	 * Matches on name plus "(", so a name that is a prefix of a longer one does not match it.
	 * Unlike AdsBillingTest.ads(), this leaves the list untouched.
	 */
	public List<String> named(String name) {
		List<String> out = new ArrayList<>();
		for (String c : calls) if (c.startsWith(name + "(")) out.add(c);
		return out;
	}

	@Override public void onPermissionRsp() { rec("onPermissionRsp"); }
	@Override public void vkLoginBack(boolean a, String b, String c, String d) { rec("vkLoginBack", a, b, c, d); }
	@Override public void shareCallback(int a, int b) { rec("shareCallback", a, b); }
	@Override public void checkApkExist(int a) { rec("checkApkExist", a); }
	@Override public void getDeviceInfo(String a) { rec("getDeviceInfo", a); }
	@Override public void onPurchaseSuccess(String a) { rec("onPurchaseSuccess", a); }
	@Override public void crmUnReadQuestionNum(int a) { rec("crmUnReadQuestionNum", a); }
	@Override public void iggAccountLoginCallback(boolean a, String b, String c) { rec("iggAccountLoginCallback", a, b, c); }
	@Override public void onConfirmLoginIGGAccount(String a) { rec("onConfirmLoginIGGAccount", a); }
	@Override public void onConfirmCreateAndLoginIGGAccount() { rec("onConfirmCreateAndLoginIGGAccount"); }
	@Override public void iggAccountBingCallback(boolean a) { rec("iggAccountBingCallback", a); }
	@Override public void clearBindInfo() { rec("clearBindInfo"); }
	@Override public void addAccountBindInfo(int a, String b) { rec("addAccountBindInfo", a, b); }
	@Override public void vkWallPostBack(boolean a, String b, String c) { rec("vkWallPostBack", a, b, c); }
	@Override public void vkGetUserInfoBack(boolean a, String b, String c) { rec("vkGetUserInfoBack", a, b, c); }
	@Override public void vkGetGroupsBack(boolean a, String b, String c) { rec("vkGetGroupsBack", a, b, c); }
	@Override public void vkGroupsJoinBack(boolean a, String b, String c) { rec("vkGroupsJoinBack", a, b, c); }
	@Override public void getVkFriendBack(boolean a, String b, String c) { rec("getVkFriendBack", a, b, c); }
	@Override public void vkFriendInvitedBack(boolean a, String b, String c) { rec("vkFriendInvitedBack", a, b, c); }
	@Override public void adsNewVideoLoadedType(int a, int b) { rec("adsNewVideoLoadedType", a, b); }
	@Override public void adsVideoRewarded(int a) { rec("adsVideoRewarded", a); }
	@Override public void facebookLoginBack(boolean a, String b, String c, String d) { rec("facebookLoginBack", a, b, c, d); }
	@Override public void facebookSwitchBack(boolean a, String b, String c, String d) { rec("facebookSwitchBack", a, b, c, d); }
	@Override public void getPlayerFriendsBack(boolean a, String b, String c) { rec("getPlayerFriendsBack", a, b, c); }
	@Override public void getFriendListBack(boolean a, String b, String c) { rec("getFriendListBack", a, b, c); }
	@Override public void inviteFbFriendsBack(boolean a, String b, String c) { rec("inviteFbFriendsBack", a, b, c); }
	@Override public void facebookFriendsBack(boolean a, String b, String c) { rec("facebookFriendsBack", a, b, c); }
	@Override public void facebookRequestBack(boolean a, String b, String c) { rec("facebookRequestBack", a, b, c); }
	@Override public void getGoogleAccountsInfo(String a) { rec("getGoogleAccountsInfo", a); }
	@Override public void getGoogleToken(String a) { rec("getGoogleToken", a); }
}
