/*
 * Main game activity that hosts the native Cocos2d-x engine and connects it to Android services
 * and third-party SDKs. Public static methods are entry points for native code: they reach the
 * live activity through s_Instance, which onCreate sets, and report back through the shared
 * jniCallback. onCreate initializes the SDKs and may start the expansion (OBB) download, whose
 * state and progress go to DownloadState. onResume and onPause pair the wake lock, the downloader
 * binding and local-push scheduling. onActivityResult passes results through a fixed chain of
 * handlers, and sendAFSignUp keeps AppsFlyer event state in the default SharedPreferences.
 */
package com.syvitia.clashoflords2_ru;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.appsflyer.AppsFlyerLib;
import com.bill.BillingManager;
import com.bill.MyBillingImpl;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.plus.PlusShare;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;
import com.syvitia.localService.ObbDownloaderService;
import com.syvitia.localService.localPush;
import com.syvitia.operations.OperationsSDK;
import com.syvitia.sdk.IGGConfigurationBuilder;
import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.IGGSDKFundamental;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.account.IGGSessionManager;
import com.syvitia.sdk.accountmanagementguideline.IGGAccountManagerGuidelineCompatProxy;
import com.syvitia.sdk.bean.IGGEasternStandardTime;
import com.syvitia.sdk.bean.IGGPrimaryAppConfig;
import com.syvitia.sdk.bean.IGGPrimaryAppConfigBackup;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.push.IGGFCMPushNotification;
import com.syvitia.tsh.IGGTSHybrid;
import com.syvitia.tsh.TSHUnreadMessageCountCallback;
import com.koocell.free4u.sdk.Free4u;
import com.sponsorpay.SponsorPay;
import com.sponsorpay.publisher.SponsorPayPublisher;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import jp.naver.line.freecoins.sdk.LineTracker;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

/**
 * Besides hosting the engine, the activity receives billing results in onPurchaseBack and
 * downloader callbacks in onServiceConnected, onDownloadStateChanged and onDownloadProgress. It
 * also supplies the session and login types that the account-management guideline proxy asks for.
 */
public class col extends Cocos2dxActivity  implements BillingManager.PurchaseCallBack,IDownloaderClient,IGGAccountManagerGuidelineCompatProxy{

	
	/**
	 * One callback object shared by the static entry points and SDK listeners; all results for
	 * native code go through it, and it exists before onCreate runs.
	 */
	public static jniCallback m_jniCallback = new jniCallback();
	/**
	 * Static handler that receives this activity in onCreate; autoSendLog delegates to it.
	 */
	private static  UncaughtExceptionHandler mUncaughtExceptionHandler = new UncaughtExceptionHandler();
	/**
	 * Assigned in onCreate and read by the static entry points, so native code must not call them
	 * before onCreate has run.
	 */
	static col s_Instance = null;
	private PowerManager m_powerManager=null;
	/**
	 * Full wake lock created in onCreate, acquired in onResume and released in onPause. The calls
	 * must stay paired because a wake lock is reference counted by default, and releasing one that
	 * is not held throws.
	 */
	private PowerManager.WakeLock m_wakeLock=null;
	private payV2 m_payV2 = new payV2();
	private FaceBookUtil m_facebook = FaceBookUtil.getInstance();
	private static String m_strDeviceInfo="";
	private static Handler m_handler = null;
	private Chartboost cb;

	/**
	 * Argument of the last facebookRequest call, kept so native code can read it back through
	 * getFacebookRequestUrl.
	 */
	private static String m_sFaceBookRequest = null;
	/**
	 * Argument of the last facebookFriends call, read back through getFacebookFriendUrl.
	 */
	private static String m_sFacebookFriends = null;
	public static String m_sAppId = "YOUR_SPONSORPAY_APP_ID";
	public static String m_sSecurityToken = "YOUR_SPONSORPAY_SECURITY_TOKEN";
	/**
	 * Request code for the SponsorPay offer-wall activity; unless VK or billing claim its result,
	 * onActivityResult passes it to super and Facebook.
	 */
	public static int m_nRequestCode = 22989 ;
	public static String m_sCurrencyName = "Jewels";
	/**
	 * Type and result codes for jniCallback.shareCallback; within this class only the GGP type is
	 * reported, from onActivityResult.
	 */
	public static final int SHARE_TYPE_FB = 0;
	public static final int SHARE_TYPE_TT = 1;
	public static final int SHARE_TYPE_GGP = 2;
	public static final int SHARE_TYPE_VK = 3;
	public static final int SHARE_SUCC = 1;
	public static final int SHARE_FAIL = 0;

	/**
	 * Holds the text between a setClipboard call and its UI-thread runnable.
	 */
	static String s_event;

	public String m_regId = null;

	private static final String m_APPLICATION_ID ="YOUR_APPLICATION_ID";
	private static final String m_APPLICATION_KEY ="YOUR_APPLICATION_KEY";
	private static final String m_CLIENT_ID ="YOUR_CLIENT_ID";
	/**
	 * Request code for the Google+ share intent; onActivityResult matches it to report the share's
	 * success or failure.
	 */
	private static final int SHARE_GGP = 1829;

	/**
	 * Proxy to the downloader service, built in onServiceConnected.
	 */
	private IDownloaderService m_RemoteService;
	/**
	 * Set only when a download has actually been started, which is why onResume and onStop check
	 * it for null before connect and disconnect.
	 */
	private IStub m_DownloaderClientStub;
	/**
	 * Static, so it survives activity recreation and initObbInfo builds it only once per process.
	 */
	private static XAPKFile m_sXAPKFile = null;
	/**
	 * When true, initObbInfo may start a download for a missing expansion file.
	 */
	private static boolean m_bOpenObb = true;

	private TwitterShare m_twitterShare = new TwitterShare();

	private LogCollectService m_LogCollectService = null;
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	static{
		// Loads the native game library when the class is first used, before onCreate and any
		// engine call.
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		identifier.init(this);
		url.init(this);
		gem_webview.init(this);
		DeviceUuidFactory.init(this);
		CommonUtility.init(this);
		mUncaughtExceptionHandler.setContext(this);
		// The Handler binds to the main looper because onCreate runs on the main thread.
		m_handler = new Handler();
		m_payV2.init(this);
		autoSendLog();

		// Assigned only here, so the calls above must not go through s_Instance. Everything below
		// may use it, including free4UInit.
		s_Instance = this;
		m_facebook.onCreate(this,m_jniCallback);
		vkTool.init(s_Instance,m_jniCallback);
		m_powerManager =(PowerManager) getSystemService(Context.POWER_SERVICE);
		// Only creates the lock; it is held from onResume to onPause.
		m_wakeLock =m_powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock"); 

		ColNotify.init(s_Instance);
		pushNotify();
		ColService.init(s_Instance);
		AppHelp appHelp = new AppHelp();
		appHelp.init(this);
		appHelp.createShortCut();
		
		// Cached for getDeviceInfo, which returns it as UTF-8 bytes.
		m_strDeviceInfo = appHelp.getCollectDeviceInfo();
		free4UInit();
		GoogleAdmobMgr.initAdsVideo(this, m_jniCallback);
		googleAccount = new GoogleAccount();
		googleAccount.init(this, m_jniCallback);
		// Chartboost must be created here because onStart, onStop, onBackPressed and onDestroy
		// call cb without a null check.
		cb = Chartboost.sharedChartboost();
		cb.onCreate(this, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE", null);
		localPush.init(s_Instance);
		// Checks for the expansion file and starts its download if needed.
		initObbInfo();

		// Starts SDK initialization; either listener outcome ends in presentTSH.
		initIGGSDK();
		m_twitterShare.init(s_Instance, m_jniCallback);
		m_twitterShare.onCreate(savedInstanceState);
		// The AppsFlyer customer user id is the JSON text {"g_id":"<game id>"}. If building it
		// throws, the empty string is sent instead.
		JSONObject iggIdjson = new JSONObject();
		String strId ="";
		try {
			String game_id ="YOUR_IGG_GAME_ID";
			iggIdjson.put("g_id",game_id);
			strId = iggIdjson.toString();
		}catch (Exception e){

		}
		AppsFlyerLib.getInstance().setCustomerUserId(strId);
		Log.v("AF","AF AppsFlyerLib.setAppsFlyerKey");
        AppsFlyerLib.getInstance().startTracking(this.getApplication(),"YOUR_APPSFLYER_DEV_KEY");
		
		ColIGGIdsManager.initColIGGIdsManager(this);
		// Applies the immersive flags now and again on every system UI visibility change, so bars
		// revealed by a swipe are hidden again.
		setHideVirtualKey();
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener (new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				setHideVirtualKey();
			}
		});
		m_LogCollectService = new LogCollectService();
		m_LogCollectService.startLogObserver();
	}

	/**
	 * Builds the full-screen flags. IMMERSIVE_STICKY exists only from KitKat (API 19), where it
	 * lets the user swipe bars in briefly without clearing the flags. Older versions fall back to
	 * LOW_PROFILE.
	 */
	public void setHideVirtualKey(){
		int flag = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_LAYOUT_STABLE| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY| View.SYSTEM_UI_FLAG_FULLSCREEN| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		} else {
    		flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_FULLSCREEN| View.SYSTEM_UI_FLAG_LOW_PROFILE;

    	}
        View decorView = getWindow().getDecorView();
    	decorView.setSystemUiVisibility(flag);
	}

	////////////////////permission/////////////////
	private static String [] permissions = { //权限组
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE
	};
	/**
	 * Checks only the first entry, WRITE_EXTERNAL_STORAGE, and needs s_Instance to be set.
	 */
	public static boolean hasPermissions(){
		if (ActivityCompat.checkSelfPermission(s_Instance,permissions[0]) == PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		return false;
	}
	/**
	 * Returns true only when a runtime request is actually launched. It returns false at once when
	 * DeviceUuidFactory.getPermissionsFlag() is set. Otherwise it asks only on API 23 to 29 (above
	 * LOLLIPOP_MR1, up to Q) while write storage is denied. For example, on API 30 it returns
	 * false without asking. The answer arrives in onRequestPermissionsResult with request code 1.
	 */
	public boolean requestPermissions(){
		if(DeviceUuidFactory.getPermissionsFlag())
			return false;
		if(android.os.Build.VERSION.SDK_INT>Build.VERSION_CODES.LOLLIPOP_MR1 && android.os.Build.VERSION.SDK_INT<=Build.VERSION_CODES.Q){
			if (ActivityCompat.checkSelfPermission(this,permissions[0]) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(s_Instance, permissions, 1);
				// Passing zero for both animations suppresses the window transition.
				this.overridePendingTransition(0, 0);
				return true;
			}
		}
		return false;
	}
	/**
	 * Static entry for native code; delegates to the instance method through s_Instance.
	 */
	public static boolean onPermissionRequest(){
		return s_Instance.requestPermissions();
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Handles only request code 1, the code requestPermissions uses. Grant results are only
		// logged: the flag, the ADID persistence and the native callback below run whether or not
		// anything was granted.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode){
			case 1:
				for (int i=0;i<permissions.length;i++){
					Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
				}
				ColIGGIdsManager.deviceStorage.setHasShowPermissionsFlag(true);
				ColIGGIdsManager.persistADID(ColIGGIdsManager.syncCreateADID());
				// Marks the request as done in DeviceUuidFactory; requestPermissions checks
				// getPermissionsFlag() before it asks again.
				DeviceUuidFactory.setPermissionsFlag();
				m_jniCallback.onPermissionRsp();
				break;
		}
	}

	/**
	 * Thin static wrappers that pass the ad type from native code straight to GoogleAdmobMgr.
	 */
	public static void showRewardedVideoAd(int type){
		GoogleAdmobMgr.showAd(type);
	}

	public static void loadRewardedVideoAd(int type){
		GoogleAdmobMgr.loadAd(type);
	}

	/**
	 * Builds the main XAPKFile once from the version in Cocos2dxHelper and the size in the
	 * xapk_size string resource. If that file is not present with that size, a download starts.
	 * Otherwise DownloadState is marked finished so the game does not wait.
	 */
	private void initObbInfo(){
		System.out.println("=----------------------------initObbInfo");
		if (m_sXAPKFile == null) {
			int nVersionCode = Cocos2dxHelper.getIntegerVersion();
			// parseInt throws NumberFormatException unless the resource is a plain integer, and
			// limits the size to Integer.MAX_VALUE before it is widened to long.
			long nFileSize = Integer.parseInt(this.getString(R.string.xapk_size));
			DownloadState.setObbSize((int)nFileSize);
			m_sXAPKFile = new XAPKFile(true, nVersionCode,nFileSize);

		}
		//Check if the expansion file has been downloaded
		if (!expansionFilesDelivered() && m_bOpenObb) {
			//Start downloading if not downloaded yet
			beginDownloadObb();
		} 
		else {
			DownloadState.setDownloadFinished(true);
		}
	}
	private void beginDownloadObb(){
		System.out.println("=----------------------------beginDownloadObb");
		Intent notifierIntent = getIntent();
		// The relaunch intent copies the launching intent's action and categories, so the download
		// notification's PendingIntent reopens this activity. CLEAR_TOP removes any activities
		// above it.
		Intent launchIntent = new Intent(this, getClass());
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    launchIntent.setAction(notifierIntent.getAction());
		if (notifierIntent.getCategories() != null) {
	        for (String category : notifierIntent.getCategories()) {
	            launchIntent.addCategory(category);
	        }
	    }

		PendingIntent pendingIntent;

		pendingIntent = PendingIntent.getActivity(col.this, 0,
		          launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		try {
			// Returns NO_DOWNLOAD_REQUIRED when the service finds the files complete. Any other
			// value means a download started, so a client stub is created to receive its
			// callbacks.
			int nStartResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(this,pendingIntent, ObbDownloaderService.class);
			if (nStartResult != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {
				//Create client stub binding
				System.out.println("=----------------------------NO_DOWNLOAD_REQUIRED");
				initObbDownloadInfo();
			} 
			else {
				DownloadState.setDownloadFinished(true);
			}
		}
		
		catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the download is dropped and treated as finished so the
			// game is not left waiting.
			Log.e("beginDownloadObb", "Cannot find own package! MAYDAY!");
			e.printStackTrace();
			DownloadState.setDownloadFinished(true);
		}
	}
	private void initObbDownloadInfo(){
		// The stub receives the service callbacks once onResume connects it.
		m_DownloaderClientStub = DownloaderClientMarshaller.CreateStub(this, ObbDownloaderService.class);
	}
	/**
	 * Check if the expansion files has been downloaded
	 */
	private boolean expansionFilesDelivered(){
		// The file name comes from the main flag and version. The final false in doesFileExist
		// leaves a file of the wrong size on disk and just reports it missing. Returns false while
		// m_sXAPKFile has not been built.
		if (m_sXAPKFile != null) {
			String strFileName = Helpers.getExpansionAPKFileName(this,
					m_sXAPKFile.mIsMain, col.m_sXAPKFile.mFileVersion);
			return Helpers.doesFileExist(this, strFileName,col.m_sXAPKFile.mFileSize, false);
		}
		return false;
	}
	@Override
	public void onStart() {
		// A Line install event and a Chartboost interstitial are sent on every start, not just the
		// first. Any exception is only printed, so a failing SDK does not crash onStart.
		try {
			super.onStart();
			LineTracker.startTracker(this);
			LineTracker.getInstance().sendInstallEvent();
			cb.onStart(this);
			cb.showInterstitial();
			Log.v("onStart", "onStart do");
		}catch(Exception Err){
			Err.printStackTrace();
		}
	}

	@Override
	public void onStop() {

		// Disconnecting before super.onStop mirrors the connect in onResume.
		if (m_DownloaderClientStub != null) {
			m_DownloaderClientStub.disconnect(this);
		}
		super.onStop();

		cb.onStop(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result, whatever its request code, is first offered to the account bind and login
		// scenes. The chain below then picks one further handler.
		IGGPassport.GetIGGAccountManagementGuideline().getAccountBindScene(this).getIGGPassportBindingScene().onActivityResult(requestCode, resultCode, data);
		IGGPassport.GetIGGAccountManagementGuideline().getAccountLoginScene(this).getIGGPassportLoginScene().onActivityResult(requestCode, resultCode, data);
		// Code 100000 carries the Google account picker result. On RESULT_OK the authAccount name
		// is appended after '#', so a name "player" gives strBuffer "#player". Otherwise the
		// buffer stays empty and str is "".
		if (requestCode == 100000) {
			StringBuffer strBuffer = new StringBuffer();
			String str = "";
			if(Activity.RESULT_OK == resultCode) {
				str = data.getStringExtra("authAccount");
				if(!str.isEmpty()){
					strBuffer.append("#");
					strBuffer.append(str);
				}
			}
			googleAccount.sendGoogleAccountsInfo(strBuffer, resultCode,str);
		} else {
			try {
				// Short-circuit order matters. Billing sees the result only if VK did not handle
				// it, and the share code or super plus Facebook run only if neither handled it.
				if(!VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
					@Override
					public void onResult(VKAccessToken res) {
						vkTool.vkLoginBack(res);
					}
					@Override
					public void onError(VKError error) {
						m_jniCallback.vkLoginBack(false,"","",error.toString());
						Log.e("vk","VKCallback error is " + error);
					}
				}) && !BillingManager.getInstance().handleActivityResult(requestCode, resultCode, data)) {
					if (SHARE_GGP == requestCode){
						if (Activity.RESULT_OK == resultCode) {
							m_jniCallback.shareCallback(SHARE_TYPE_GGP,SHARE_SUCC);
						}else {
							m_jniCallback.shareCallback(SHARE_TYPE_GGP,SHARE_FAIL);
						}
					}else{
						// All other codes, including the SponsorPay offer-wall code, go to
						// Cocos2dxActivity and then Facebook.
						super.onActivityResult(requestCode, resultCode, data);
						m_facebook.onActivityResult(requestCode,resultCode,data);
					}
				}
			} catch (Exception e) {
				// Exceptions from any handler in the chain are only logged.
				Log.v("onActivityResult",e.toString());
			}
		}
	}
	@Override  
    protected void onSaveInstanceState(Bundle outState) {  
        super.onSaveInstanceState(outState);
    }
	@Override
	protected void onDestroy() {
		Log.v("col", "onDestroy() 游戏退出");
		// Releases payment, Chartboost and ticket-service resources before super.onDestroy.
		m_payV2.onDestoryV3();
		cb.onDestroy(this);
		OperationsSDK.sharedInstance().tsHybrid.destroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Chartboost gets the back key first; when it returns true it has handled the press, so
		// the activity's default back handling does not run.
		if (cb.onBackPressed()) {
			// Chartboost consumed the back press
			return;
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void finish() {
		Log.v("col", "finish() 游戏finish退出");
		super.finish();
	}
	
	/**
	 * Called from native code on exit; schedules local pushes like onPause does. It does nothing
	 * if s_Instance is null.
	 */
	public static void closeGameActive(){
		try {
			Log.v("col", "closeGameActive() 游戏closeGameActive退出");
			if (s_Instance != null) {
				s_Instance.starColService();
			}
		} catch (Exception e) {
			 e.printStackTrace();
		}
	}

	/**
	 * Created on the first successful connect and reused afterwards; until then tapjoyOfficeShow
	 * does nothing.
	 */
	private static TJPlacement offerwallPlacement = null;

	/*
	 * 初始化Tapjoy
	 */
	public static void tapjoyOfficeInit(String strIggId){
		// Connect flags turn on Tapjoy logging and attach the given id as the Tapjoy user id.
		try {
			Hashtable<String, String> connectFlags = new Hashtable<String, String>();
			connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
			connectFlags.put("TJC_OPTION_USER_ID", strIggId);
			Tapjoy.connect(s_Instance, "YOUR_TAPJOY_SDK_KEY", connectFlags,new TJConnectListener(){
				@Override
				public void onConnectSuccess()
				{
					Tapjoy.setActivity(s_Instance);
					
					// The null check stops a second connect from replacing the placement;
					// requestContent preloads the offer wall.
					if(offerwallPlacement == null){
						offerwallPlacement = Tapjoy.getPlacement("COL2-RU",new TJPlacementListener() {

							// Every placement event is ignored; the placement is only shown and
							// refilled through tapjoyOfficeShow.
							@Override
							public void onClick(TJPlacement placement) {
								
							}

							@Override
							public void onContentDismiss(TJPlacement placement) {
								
							}

							@Override
							public void onContentReady(TJPlacement placement) {
								
							}

							@Override
							public void onContentShow(TJPlacement placement) {
								
							}

							@Override
							public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
								
							}

							@Override
							public void onRequestFailure(TJPlacement placement, TJError error) {
								
							}

							@Override
							public void onRequestSuccess(TJPlacement placement) {
								
							}

							@Override
							public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
								
							}
						});
						offerwallPlacement.requestContent();
						Log.v("tapjoyOfficeInit", "tapjoyOffice success ");
						
					}
				}

				@Override
				public void onConnectFailure()
				{
					Log.v("tapjoyOfficeInit", "tapjoyOffice Failure iggid");
				}
			});
			Log.v("tapjoyOfficeInit", "tapjoyOffice success iggid is " + strIggId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 显示Tapjoy
	 */
	public static void tapjoyOfficeShow(){
		// Shows the loaded content and then requests the next, so a later call has content queued.
		if (offerwallPlacement != null) {
			offerwallPlacement.showContent();
			offerwallPlacement.requestContent();
		}
	}
	
	/*
	 * FB login
	 */
	public static void facebookLogin(){
		// Login and switch run on the calling thread, while the request and friend methods below
		// post their work to the UI thread.
		s_Instance.m_facebook.onClickLogin(s_Instance);
	}
	
	/*
	 * FB switch
	 */
	public static void facebookSwitch(){
		s_Instance.m_facebook.onClickSwitch(s_Instance);
	}	
	
	/**
	 * The argument is stored for getFacebookRequestUrl before the invite is posted to the UI
	 * thread.
	 */
	public static void facebookRequest(String arg){
		m_sFaceBookRequest = arg;
		s_Instance.runOnUiThread(new Runnable() {
			public void run() 
			{
				s_Instance.m_facebook.inviteFbFriends();
			}
		});
	}
	
	public static String getFacebookRequestUrl(){
		return m_sFaceBookRequest;
	}
	
	/**
	 * UTF-8 is a charset that every Java platform must support, so the null branch is not expected
	 * to run.
	 */
	public static byte[] getDeviceInfo(){
	    try {
			return m_strDeviceInfo.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Called from onCreate before s_Instance is set; it uses only the static handler.
	 */
	public static void autoSendLog(){
		mUncaughtExceptionHandler.autoSendLog();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)     
	{     
		// Steps the music stream by one unit, with the system volume UI, on the volume keys. It
		// returns true for every key code and never calls super, so no key reaches the default
		// Activity handling.
		AudioManager mAudioManager=(AudioManager)getSystemService(AUDIO_SERVICE);     
	    int current = mAudioManager.getStreamVolume( AudioManager.STREAM_MUSIC );     
	    switch(keyCode)     
	    {   
	        case KeyEvent.KEYCODE_VOLUME_UP:     
	              mAudioManager.setStreamVolume (AudioManager.STREAM_MUSIC, current+1,AudioManager.FLAG_SHOW_UI);     
	            break;   
	        case KeyEvent.KEYCODE_VOLUME_DOWN:     
	              mAudioManager.setStreamVolume (AudioManager.STREAM_MUSIC, current-1,AudioManager.FLAG_SHOW_UI);     
	        break;     
	    }     
	        return true ;     
	}

	@Override
	protected void onResume() {
		
		// Rebinds the downloader client before super.onResume, matching the disconnect in onStop.
		if (m_DownloaderClientStub != null) {
			m_DownloaderClientStub.connect(this);
		}
		super.onResume();
		// Held until onPause releases it.
		m_wakeLock.acquire();
		runInstallReport(null);

		MyBillingImpl.instance.queryPurchases();

		try {
			// Clears scheduled local pushes while the game is in front; onPause schedules them
			// again through starColService.
			downColService();
			} catch (Exception e) {
				e.printStackTrace();
		}
		// Once payV2 reports an IGG id, each resume runs the sign-up, daily-launch and day-2
		// checks in sendAFSignUp.
		if (payV2.getIggID()!=""){
			Log.v("col", "AF payV2.getIggID() = " + payV2.getIggID());
			sendAFSignUp(payV2.getIggID());
			}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Releases the lock taken in onResume, then schedules local pushes for the time the game
		// is in the background.
		m_wakeLock.release();
		Log.v("col", "try to starColService");
		starColService();
		
		GCMIntentService.resetLineTime();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	public void starColService(){
		localPush.pushBeg();
	}
	
	private void downColService(){
		localPush.pushClear();
	}
	/**
	 * Reports a finished Free4u task through s_Instance, so it must run after onCreate assigns it.
	 * An exception thrown during the call is shown to the player as a long toast.
	 */
	private static void free4UInit(){
		try {
			Free4u.reportFinishTask(s_Instance.getApplicationContext(),
				new Free4u.ReportCallback() {
					@Override
					public void onComplete(boolean result) {
						if(result){
							Log.v("Free4u", "Free4u failure");
						} else{
							Log.v("Free4u", "Free4u success");
						}
					}
				});
		} catch (Exception ex) {
			ex.printStackTrace();
			Toast.makeText(s_Instance, ex.getMessage(),Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The text goes through static s_event because the runnable reads it later on the UI thread,
	 * where the clipboard service is used.
	 */
	public static void setClipboard(String event) {
		s_event = event;
		s_Instance.runOnUiThread(new Runnable() {
			public void run() {
				Log.v("col", "1 Clipboard context: "+ s_event);
				ClipboardManager manager = (ClipboardManager) s_Instance.getSystemService(Context.CLIPBOARD_SERVICE);
				manager.setText(s_event);
				Log.v("col", "2 Clipboard context: "+ s_event);
			}
		});
		 
	}
	
	/**
	 * Same pattern as facebookRequest: the argument is stored for getFacebookFriendUrl, then the
	 * fetch runs on the UI thread.
	 */
	public static void facebookFriends(String arg){	
		m_sFacebookFriends = arg;
		s_Instance.runOnUiThread(new Runnable() {
			public void run() 
			{
				s_Instance.m_facebook.getfriends();
			}
		});
	}
	
	public static String getFacebookFriendUrl(){
		return m_sFacebookFriends;
	}
	
	/*
	 *sponsorpay中调sponsorpay的offerwall
	 */
	public static void openSponsorpayOfferWall(String event) {
		// Opens the offer wall for a result under m_nRequestCode, using m_sCurrencyName. A
		// RuntimeException is only logged.
		try {
			s_Instance.startActivityForResult( SponsorPayPublisher.getIntentForOfferWallActivity(
							s_Instance.getApplicationContext(), true,
							m_sCurrencyName, null),
					m_nRequestCode
			);	
		}
		catch(RuntimeException ex) {
			Log.v("col",ex.getMessage());
			 }
	}
	
	/**
	 * Starts SponsorPay with the app id, the given event as the second argument and the security
	 * token.
	 */
	public static void startSponsorpay(String event) {
		try {
			SponsorPay.start(m_sAppId, event, m_sSecurityToken, s_Instance);
		}
		catch(RuntimeException ex) {
			Log.v("col",ex.getLocalizedMessage());
			 }
	}
	
	/**
	 * A null or empty package name returns with no callback. Otherwise native code gets 1 if the
	 * package is found and 0 if not. GET_UNINSTALLED_PACKAGES also matches packages removed with
	 * their data kept.
	 */
	public static void checkApkExist(String packageName){
		if(packageName == null || "".equals(packageName)){
			return;
		}
		boolean bInstalled = true;
		try {
			s_Instance.getPackageManager().getApplicationInfo(packageName,PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (PackageManager.NameNotFoundException e) {
			bInstalled = false;
			e.printStackTrace();
		}
		AppHelp.getAid(s_Instance.getApplicationContext());
		if(bInstalled == false){
			m_jniCallback.checkApkExist(0);
		}else{
			m_jniCallback.checkApkExist(1);
		}
	}

	/**
	 * Passes the id from AppHelp.getAid to native code on the calling thread.
	 */
	public static void getDiviceInfo() {
		String id = AppHelp.getAid(s_Instance.getApplicationContext());
		// 回调
		m_jniCallback.getDeviceInfo(id);
	}

	private static GoogleAccount googleAccount = null;
	/**
	 * Both need googleAccount, which onCreate creates.
	 */
	public static void getGoogleAccountsInfo() {
		googleAccount.getAccountNames();
	}
	public static void getGoogleToken(String str){
		googleAccount.fetchToken(str);
	}
	@Override
	public void onPurchaseBack(BillingManager.PurchaseCallBack.PurchaseResult result, String price) {
		// RESULT_OK forwards the price string to native code. Unsupported billing and unknown
		// errors show a dialog, try-again shows a toast, and any other value is ignored.
		switch (result) {
		case RESULT_UNSUPPORT_BLILING:
			onNotSupport();
			break;
		case RESULT_TRYAGAIN_LATER:
			onTryAgainLater();
			break;
		case RESULT_UNKNOW_ERROR:
			onUnknowError();
			break;
		case RESULT_OK:
			m_jniCallback.onPurchaseSuccess(price);
			break;
		default:
			break;
		}
	}

	private void onUnknowError() {
		getDialog(R.string.billing_unknow_error).show();
	}
	
	
	private void onNotSupport(){
		getDialog(R.string.billing_support).show();
	}
	
	private void onTryAgainLater() {
		Toast.makeText(this, getString(R.string.billing_try_later), Toast.LENGTH_LONG).show();
	}

	/**
	 * Dialog with the alert title, the given message and one button whose null listener just
	 * dismisses it; callers call show().
	 */
	private Dialog getDialog(int ResourceId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.alert_title);
		builder.setNegativeButton(R.string.alert_btn, null);
		builder.setMessage(getString(ResourceId));
		return builder.create();
	}
	
	private void onPurchaseSuccess(){
		this.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(col.this, getString(R.string.billing_success), Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void onServiceConnected(Messenger m) {
		// Builds the service proxy and gives the service the stub's messenger so callbacks reach
		// this activity. It needs the stub that initObbDownloadInfo created.
		m_RemoteService = DownloaderServiceMarshaller.CreateProxy(m);
		m_RemoteService.onClientUpdated(m_DownloaderClientStub.getMessenger());
	}

	/**
	 * Publishes the new state and a changed flag to DownloadState; STATE_COMPLETED also marks the
	 * download finished.
	 */
	@Override
	public void onDownloadStateChanged(int newState) {
		//Update the UI
		DownloadState.setState(newState);
		DownloadState.setStateChange(true);

		//Do something according to newState

		System.out.println("------------------- newState ="  + newState);
		if (newState == IDownloaderClient.STATE_COMPLETED) {
			onDownLoadFinished();
		}
	}

	@Override
	public void onDownloadProgress(DownloadProgressInfo progress) {
		float fSpeed = progress.mCurrentSpeed;
		
		// Byte counts are shifted right by 8 (divided by 256) to fit an int. For example, a
		// 3,000,000,000-byte total becomes 11,718,750, while the raw value would overflow int. Max
		// and current use the same scale, so their ratio is unchanged.
		int nProgressBarMax = (int) (progress.mOverallTotal >> 8);
		int nProgressBarCurrent = (int) (progress.mOverallProgress>> 8);

		
		DownloadState.setSpeed(fSpeed);
		
		// Remaining time is narrowed to int before it is stored.
		DownloadState.setRemainTime((int)progress.mTimeRemaining);
		
		DownloadState.setProgressBarMax(nProgressBarMax);
		DownloadState.setProgressBarCurrent(nProgressBarCurrent);
		DownloadState.setHasDownloadInfo(true);
		
		String strSpeed =Helpers.getSpeedString(progress.mCurrentSpeed);
		String strRemainTime =Helpers.getTimeRemaining(progress.mTimeRemaining);
		System.out.println("------------------- onDownloadProgressspeed=" + strSpeed +"remaintime=" +strRemainTime);
	}
	/**
	 * Reached only from STATE_COMPLETED; the other paths that finish the download set
	 * DownloadState directly.
	 */
	private void onDownLoadFinished() {
		DownloadState.setDownloadFinished(true);
		System.out.println("------------------- onDownLoadFinished");
		
	}
	public static void shareToFacebook(String strLink,String strCaption, 
			String strDesc,String strPic){
		// The fields are set on m_facebook, and the share then runs on the UI thread through
		// FaceBookUtil.getInstance(), the same call that produced m_facebook.
		s_Instance.m_facebook.setStrLink(strLink);
		s_Instance.m_facebook.setStrCaption(strCaption);
		s_Instance.m_facebook.setStrDesc(strDesc);
		s_Instance.m_facebook.setStrPic(strPic);
		s_Instance.runOnUiThread(new Runnable() {
			public void run() 
			{
				FaceBookUtil.getInstance().shareToFacebook();
			}
		});
	}
	public static void shareToGgp(String url,String text){
		try {
			// Builds a plain-text Google+ share intent. Its result returns under SHARE_GGP and
			// becomes a GGP success or failure callback.
			Intent shareIntent = new PlusShare.Builder(s_Instance)
					.setType("text/plain")
					.setText(text)
					.setContentUrl(Uri.parse(url))
					.getIntent();
			s_Instance.startActivityForResult(shareIntent, SHARE_GGP);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void shareToVK(String strLink, String strCaption,
			String strDesc, String strPic) {
	}

	public static void shareToTwitter(String strLink,String strCaption, 
			String strDesc,String strPic, String strTip) {
		// Stores all share fields, then starts OAuth on the calling thread.
		s_Instance.m_twitterShare.setLink(strLink);
		s_Instance.m_twitterShare.setCaption(strCaption);
		s_Instance.m_twitterShare.setDesc(strDesc);
		s_Instance.m_twitterShare.setPic(strPic);
		s_Instance.m_twitterShare.setFetchTip(strTip);
		s_Instance.m_twitterShare.getOauth();
	}

	/**
	 * Both friend queries run on the UI thread through m_facebook.
	 */
	public static void getPlayerFriends() {
		s_Instance.runOnUiThread(new Runnable() {
			public void run()
			{
				s_Instance.m_facebook.getPlayerFriends();
			}
		});
	}

	public static void getFriendList() {
		s_Instance.runOnUiThread(new Runnable() {
			public void run()
			{
				s_Instance.m_facebook.getFriendList();
			}
		});
	}

	/**
	 * The message and ids are set before the invite is posted to the UI thread.
	 */
	public static void inviteFbFriends(String strMsg, String strIds) {
		s_Instance.m_facebook.setInvateMsg(strMsg);
		s_Instance.m_facebook.setInvateIds(strIds);
		s_Instance.runOnUiThread(new Runnable() {
			public void run()
			{
				s_Instance.m_facebook.inviteFbFriends();
			}
		});
	}

	/**
	 * These entry points have empty bodies, so native calls to them return with no effect.
	 */
	public static void showIggTapcash() {
	}
	static void adxDo(String strKey,String strValue,String strCurrencyType){
	}

	public static void adxFirstLogin(){
	}

	public static void setWeGameInComBat(){

	}

	public void initWeGameData(String key,String value){

	}
	private void adxStarDo(){
	}

	public static void postAdxData(String strEvent){
	}

	public static void metapsOfferShow(){

	}

	public static void onEnterWGCommunity(){

	}

	public static void onCheckNewNoticeMessage(){

	}

	private void initIggTapcash(Context context) {

	}

	private void offerWallInit(){

	}

	private void pushNotify(){

	}

	public void runInstallReport(View view){
	}

	void adxLaunchDo(){
	}

	/**
	 * Returns 0 for any error code.
	 */
	private static int errorToastWeGame(int error_code){
		return 0;
	}

	/**
	 * Each of these TSH entry points opens the support panel through onShowTSHPanel; only the log
	 * order differs.
	 */
	public static void onLoginingFaile() {
		Log.v("TSH", "onLoginingFaile");
		onShowTSHPanel();
	}
	public static void onEnterCRMPayScene(){
		onShowTSHPanel();
		Log.v("TSH", "onEnterCRMPayScene");
	}
	public static void onEnterFAQ(){
		onShowTSHPanel();
		Log.v("TSH", "onEnterFAQ");
	}
	public static void onEnterFAQQuestion(){
		onShowTSHPanel();
		Log.v("TSH", "onEnterFAQQuestion");
	}
	/**
	 * These delegate directly to IGGPassport.
	 */
	public static void onOpenIGGAccountLogin(){
		IGGPassport.onOpenIGGAccountLogin();
	}
	public static void onBindIGGAccount(){
		IGGPassport.onBindIGGAccount();
	}
	public static void onConfirmCreateAndLoginIGGAccount(){
		IGGPassport.onConfirmCreateAndLoginIGGAccount();
	}
	public static void onConfirmLoginIGGAccount(){
		IGGPassport.onConfirmLoginIGGAccount();
	}

	/**
	 * Runs three AppsFlyer checks on each call and commits preferences after each one. Any
	 * exception is printed, and later checks are skipped.
	 */
	public void sendAFSignUp(String igg_id) {
		try {
			final String strAFUid = DeviceUuidFactory.getDeviceUuid().toString();
			Map<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("userid", igg_id);
			SharedPreferences sharedPreferences =PreferenceManager.getDefaultSharedPreferences(col.this.getApplicationContext());
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// SIGN_UP is sent once per install; af_open marks that it has been sent.
			boolean bOpen = sharedPreferences.getBoolean("af_open", false);
			if (!bOpen) {
				AppsFlyerLib.getInstance().trackEvent(col.this.getApplicationContext(), "SIGN_UP", eventValue);
				editor.putBoolean("af_open", true);
				editor.commit();
				Log.v("AF", "AF signup do");
			}
			Time nowTime = new Time();
			nowTime.setToNow(); 
			// Compares only the day of the month. A stored 5 with today 6 sends IGG_LAUNCH, but a
			// stored 5 with day 5 of a later month sends nothing. The default 0 never matches a
			// real day (1 to 31), so the first call always sends.
			int nLoginDay = sharedPreferences.getInt("af_login_day",0);
			int nDay = nowTime.monthDay;
			Log.v("AF", "AF IGG_LAUNCH do nLoginDay = " + nLoginDay + ", nDay = " + nDay);
			if (nLoginDay != nDay) {
				AppsFlyerLib.getInstance().trackEvent(col.this.getApplicationContext(), "IGG_LAUNCH", eventValue);
				editor.putInt("af_login_day", nDay);
				editor.commit();
				Log.v("AF", "AF IGG_LAUNCH do");
			}
			boolean bOpenTwoDay = sharedPreferences.getBoolean("day2", false);
			if (!bOpenTwoDay) {
				// Zeros mean no first day has been recorded, which is safe because a stored month
				// and day are never 0.
				int nYear = sharedPreferences.getInt("af_login_year", 0);
				int nMonth = sharedPreferences.getInt("af_login_month", 0);
				int nMonthDay = sharedPreferences.getInt("af_login_monthDay", 0);
				int nCurYear = nowTime.year;
				// Time.month counts from 0, so 1 is added to store months 1 to 12.
				int nCurMonth = nowTime.month + 1;
				int nCurMonthDay = nowTime.monthDay;
				if (nYear != 0 &&nMonth!= 0 && nMonthDay != 0) {
					// the first recorded login day is checked only once, on the first later day
					if (!(nYear == nCurYear && nMonth == nCurMonth && nMonthDay == nCurMonthDay)) {
						// day2 is set before the interval test, so exactly one later date is ever
						// compared.
						editor.putBoolean("day2", true);
						editor.commit();
						boolean bIntervalOneDay = false;
						// Three ways to count as the next day: same month and day + 1; the last day
						// of a month to the 1st of the next; or December 31 to January 1.
						if (nYear == nCurYear && nMonth == nCurMonth && nMonthDay + 1 == nCurMonthDay) {
							bIntervalOneDay = true;
						}
						// nMonth - 1 converts back to Calendar's 0-based months. For example,
						// month 2 day 28 of a non-leap year followed by month 3 day 1 gives a
						// February maximum of 28, so it counts as the next day.
						if (nYear == nCurYear && nMonth + 1 == nCurMonth && nCurMonthDay == 1
								&& nMonthDay == new GregorianCalendar(nYear, nMonth - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH)) {
							bIntervalOneDay = true;
						}
						// The year rollover case: the stored date must be month 12 day 31 and
						// today month 1 day 1 of the following year.
						if (nYear + 1 == nCurYear && 12 == nMonth && 31 == nMonthDay && 1 == nCurMonth && nCurMonthDay == 1) {
							bIntervalOneDay = true;
						}

						if ( bIntervalOneDay) {
							AppsFlyerLib.getInstance().trackEvent(col.this.getApplicationContext(), "DAY2_RETENTION", eventValue);
							Log.v("AF", "AF DAY2_RETENTION do");
						}
					}
				} else {
					
					// On the first call the date is recorded; DAY2_RETENTION can only be decided
					// on a later date.
					editor.putInt("af_login_year", nCurYear);
					editor.putInt("af_login_month", nCurMonth);
					editor.putInt("af_login_monthDay", nCurMonthDay);
					editor.commit();
					Log.v("AF", "AF DAY2_RETENTION do -1");
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private IGGSDKFundamental sdk;
	public IGGSession currentSession;
	private IGGTSHybrid tsHybrid;
	/**
	 * Uses the game id from payV2 and calls sdk.onCreate before initialize. Both outcomes, normal
	 * config or backup config, call presentTSH, so the ticket service is obtained either way.
	 */
	public void initIGGSDK(){
		String gameId = payV2.GameId;
		String secretKey = "YOUR_IGG_SECRET_KEY";
		IGGConfigurationBuilder config = new IGGConfigurationBuilder();
		config.setGameId(gameId);
		config.setSecretKey(secretKey);
		sdk = new IGGSDKFundamental();
		sdk.onCreate();
		sdk.initialize(this.getApplication(), config, "server_config", new IGGSDKFundamental.IGGSDKInitFinishedListener() {
			@Override
			public void onInitialized(IGGPrimaryAppConfig appConfig, IGGEasternStandardTime easternStandardTime) {
				col.this.presentTSH();
			}

			@Override
			public void onFailback(IGGPrimaryAppConfigBackup appConfigBackup, IGGEasternStandardTime easternStandardTime) {
				col.this.presentTSH();
			}
		});

	}

	/**
	 * Initializes FCM push for the login id, then creates the GOOGLE_PLAY session that presentTSH,
	 * onShowTSHPanel and getIGGSession read, then notifies IGGPassport.
	 */
	public void afterLogin(String loginId,String loginToken) {
		IGGFCMPushNotification fcmPushNotification = new  IGGFCMPushNotification(this);
		fcmPushNotification.initialize(loginId);
		IGGSessionManager sessionManager = IGGSessionManager.sharedInstance();
		currentSession = sessionManager.quickCreate(IGGSDKConstant.IGGLoginType.GOOGLE_PLAY, loginId, loginToken, true, "1", "", "");
		IGGPassport.onLodUser();
	}

	/**
	 * Stores the ticket service in tsHybrid, which onShowTSHPanel needs, and sets its proxy. With
	 * no session it stops there. With a session it requests a web SSO token and, whatever error or
	 * token comes back, registers the unread-count callback.
	 */
	public void presentTSH() {
		tsHybrid = OperationsSDK.sharedInstance().ticketService();
		OperationsSDK.sharedInstance().setProxy(new TSHCompactDefaultProxy());
		// Without a session (before afterLogin) there is no token to request: the panel still opens
		// directly. With one, the unread-count callback is registered once the token request completes.
		if (s_Instance.currentSession == null) {
			return;
		}
		s_Instance.currentSession.requestSSOTokenForWeb("", new IGGSession.IGGRequestSSOTokenForWebListener() {
			@Override
			public void onComplete(IGGException e, String ssotoken) {
				col.this.tsHybrid.setUnreadMessageCountCallback(new TSHUnreadMessageCountCallback() {
					@Override
					public void onResult(final int nUnRead) {
						// Counts are posted to the UI thread before they go to native code.
						s_Instance.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								m_jniCallback.crmUnReadQuestionNum(nUnRead);
								Log.v("TSH", "getMessages nUnRead = " + nUnRead);
							}
						});
					}
				});
			}
		});
	}

	/**
	 * Both branches show the panel and report 0 unread. With a session, the panel opens only when
	 * the SSO token request completes; its error and token are ignored.
	 */
	private static void onShowTSHPanel(){
		if (s_Instance.currentSession == null) {
			s_Instance.tsHybrid.showPanel(s_Instance);
			m_jniCallback.crmUnReadQuestionNum(0);
		}else {
			s_Instance.currentSession.requestSSOTokenForWeb("", new IGGSession.IGGRequestSSOTokenForWebListener() {
				@Override
				public void onComplete(IGGException e, String ssotoken) {
					s_Instance.tsHybrid.showPanel(s_Instance);
					m_jniCallback.crmUnReadQuestionNum(0);
				}
			});
		}
	}

	/**
	 * Returns null until afterLogin has created a session.
	 */
	@Override
	public IGGSession getIGGSession(){
		return currentSession;
	}
	/**
	 * Builds a new list on each call, in the order passport, guest, Facebook, Google Play.
	 */
	@Override
	public List<String> getSupportedLoginTypes(){
		List<String> loginTypes = new ArrayList<String>();
		loginTypes.add(IGGSDKConstant.IGGLoginType.getLoginTypeValue(IGGSDKConstant.IGGLoginType.IGG_PASSPORT));
		loginTypes.add(IGGSDKConstant.IGGLoginType.getLoginTypeValue(IGGSDKConstant.IGGLoginType.GUEST));
		loginTypes.add(IGGSDKConstant.IGGLoginType.getLoginTypeValue(IGGSDKConstant.IGGLoginType.FACEBOOK));
		loginTypes.add(IGGSDKConstant.IGGLoginType.getLoginTypeValue(IGGSDKConstant.IGGLoginType.GOOGLE_PLAY));
		return loginTypes;
	}
}
