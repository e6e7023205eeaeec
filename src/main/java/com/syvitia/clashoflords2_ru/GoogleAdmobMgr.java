/*
 * Keeps a pool of rewarded video ads from the Google Mobile Ads SDK, with three ad units for each
 * of seven source types, and reports load and reward events through the jniCallback. initAdsVideo
 * must run first. It stores the col instance and the callback, builds the shared request,
 * registers every unit and starts SDK initialization, whose completion schedules a one-time refill
 * pass. All state is static and keyed by an id of type * 1000 + slot. Loads and shows are posted
 * to the UI thread, and a failed load moves on to the next id of the same type.
 */
package com.syvitia.clashoflords2_ru;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GoogleAdmobMgr {
    /**
     * Per-unit state: rewardedAd holds a loaded ad until it is rewarded, dismissed or fails to
     * show. nAdsLoadType starts at 2, is set to 1 on a load and is set to 3 on a failure.
     */
    private static class AdMobInfo {
        public int      nVideoSourceType = 0;
        public int      nAdmobId = 0;

        public String   strAdmobId = "";
        public int      nAdsLoadType = 2;
        public RewardedAd rewardedAd = null;
    }

    private static col s_colInstance = null;
    private static jniCallback s_jniCallback = null;

    /**
     * Maps each id from GetAdmobId to its unit and is filled once by AddAdmobData; for example,
     * type 2 slot 3 is stored under 2003.
     */
    private static HashMap<Integer, AdMobInfo> s_adData           = new HashMap<>();
    /**
     * Source types in registration order, 1 to 7, walked by the delayed refill pass.
     */
    private static List<Integer> m_listType                      = new ArrayList<>();
    private static boolean m_bVideoReward = false;

    /**
     * Built once in initAdsVideo and reused for every load.
     */
    private static AdRequest mRequest;

    public static void initAdsVideo(col colInstance, jniCallback callback) {
        s_colInstance = colInstance;
        s_jniCallback = callback;

        mRequest = new AdRequest.Builder().build();

        MobileAds.initialize(s_colInstance, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.v("AdMobInfo", "onInitializationComplete");
                CheckAdmobLoadInfo();
            }
        });

        // Only registers the 21 units; nothing is loaded until loadAdRewardVideo runs.
        AddAdmobData();
    }

    /**
     * Schedules a single run 60000 ms later on a new Timer thread. For each type with no loaded ad
     * in any slot, it loads the first empty slot; the SDK request itself is posted to the UI
     * thread by loadAdRewardVideo.
     */
    public static void CheckAdmobLoadInfo(){
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                for ( int nVideoSourceType : m_listType){
                    AdMobInfo adMobInfo = GetAdMobInfo(nVideoSourceType);
                    if ( adMobInfo != null)
                        continue;

                    // No slot of this type holds an ad here, so this yields slot 1, e.g. 4001 for
                    // type 4.
                    int nxtId = GetCanFirstLoadAdmobId(nVideoSourceType);
                    loadAdRewardVideo(nxtId);
                }
            }
        }, 60000);
    }

    /**
     * Reports the outcome as adsNewVideoLoadedType(id, status): 3 for an id not in s_adData, and 1
     * if the unit already holds an ad or the load succeeds. On failure the next id is tried, so a
     * failure on 3002 moves to 3003, and a failure there tries 3004, which is unregistered and
     * ends the chain with status 3.
     */
    public static void loadAdRewardVideo(int nAdmobId){
        AdMobInfo adMobInfo = s_adData.get(nAdmobId);
        if (adMobInfo == null) {
            s_jniCallback.adsNewVideoLoadedType(nAdmobId, 3);
            return;
        }

        s_colInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No new request is made while an ad is held, so a unit reloads only after
                // showAd's callbacks clear the reference.
                if (adMobInfo.rewardedAd != null) {
                    s_jniCallback.adsNewVideoLoadedType(nAdmobId, 1);
                    return;
                }

                Log.v("AdMobInfo", "Request AdMobInfo id = " + adMobInfo.nAdmobId);

                RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd rewardedAdLoaded) {
                        // Ad successfully loaded.
                        adMobInfo.nAdsLoadType = 1;
                        adMobInfo.rewardedAd = rewardedAdLoaded;
                        s_jniCallback.adsNewVideoLoadedType(adMobInfo.nAdmobId, adMobInfo.nAdsLoadType);
                        Log.v("AdMobInfo", "onRewardedAdLoaded AdMobInfo id = " + adMobInfo.nAdmobId + ", adMobInfo.nAdsLoadType = " + adMobInfo.nAdsLoadType + "rewardedAd = " + rewardedAdLoaded);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Ad failed to load; try the next unit of the same source type.
                        adMobInfo.nAdsLoadType = 3;
                        Log.v("AdMobInfo", "onRewardedAdFailedToLoad AdMobInfo id = " + adMobInfo.nAdmobId + ", adMobInfo.nAdsLoadType = " + adMobInfo.nAdsLoadType + ", errorCode = " + loadAdError);
                        loadAdRewardVideo(nAdmobId + 1);
                    }
                };
                RewardedAd.load(s_colInstance, adMobInfo.strAdmobId, mRequest, adLoadCallback);
            }
        });
    }

    /**
     * Only builds the unit record with its type and unit id string; nothing is loaded, and the
     * caller sets nAdmobId.
     */
    public static AdMobInfo createAndLoadRewardedAd(int nVideoSourceType, String strAdmobId) {
        AdMobInfo adMobInfo = new AdMobInfo();
        adMobInfo.nVideoSourceType = nVideoSourceType;
        adMobInfo.strAdmobId = strAdmobId;

        return adMobInfo;
    }

    /**
     * Runs on the UI thread. If no slot of the type holds an ad, it calls loadAd and shows
     * nothing. The full-screen callback is attached before show, so a failed or dismissed ad drops
     * its reference and a reload of that type starts.
     */
    public static void showAd(int finalNType) {
        Log.v("AdMobInfo", "showAd AdMobInfo nType = " + finalNType);
        s_colInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdMobInfo adMobInfo = GetAdMobInfo(finalNType);
                if ( adMobInfo == null || adMobInfo.rewardedAd == null) {
                    loadAd(finalNType);
                    return;
                }

                Log.v("AdMobInfo", "showAd AdMobInfo id = " + adMobInfo.nAdmobId);

                adMobInfo.rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        Log.d("AdMobInfo", "onAdShowedFullScreenContent");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        Log.d("AdMobInfo", "onAdFailedToShowFullScreenContent");
                        adMobInfo.rewardedAd = null;
                        loadAd(adMobInfo.nVideoSourceType);
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        // Don't forget to set the ad reference to null so you
                        // don't show the ad a second time.
                        Log.d("AdMobInfo", "onAdDismissedFullScreenContent");
                        adMobInfo.rewardedAd = null;
                        loadAd(adMobInfo.nVideoSourceType);
                    }
                });

                adMobInfo.rewardedAd.show(s_colInstance, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        // Handle the reward.
                        Log.v("AdMobInfo", "onUserEarnedReward rewardItem = " + rewardItem);
                        // Cleared as soon as the reward is earned, so GetAdMobInfo stops offering
                        // this unit even before dismissal.
                        adMobInfo.rewardedAd = null;
                        s_jniCallback.adsVideoRewarded(adMobInfo.nVideoSourceType);
                    }
                });
            }
        });
    }

    /**
     * Reports the type's slot-0 id with status 2, e.g. 5000 for type 5, then loads the first slot
     * without an ad. If all three slots hold ads, the lookup gives 0 and loadAdRewardVideo reports
     * id 0 with status 3.
     */
    public static void loadAd(int nVideoSourceType){
        int nAdmobId = GetAdmobId(nVideoSourceType, 0);
        s_jniCallback.adsNewVideoLoadedType(nAdmobId, 2);
        int nxtId = GetCanFirstLoadAdmobId(nVideoSourceType);
        loadAdRewardVideo(nxtId);
    }

    /**
     * Registers one unit per string in slot order starting at 1, then records the type for the
     * refill pass. Only slots 1 to 3 are reached by the scans below.
     */
    private static void AddAdmobData(int nVideoSourceType, String[] admobIds ){
        for (int i = 0; i < admobIds.length; i ++){
            int nAdmobId = GetAdmobId(nVideoSourceType, i + 1);
            AdMobInfo adMobInfo = createAndLoadRewardedAd(nVideoSourceType, admobIds[i]);
            adMobInfo.nAdmobId = nAdmobId;
            s_adData.put(nAdmobId, adMobInfo);
        }
        m_listType.add(nVideoSourceType);
    }

    /**
     * Returns the first slot, 1 to 3, whose unit holds a loaded ad, or null if none does;
     * unregistered ids are skipped.
     */
    private static AdMobInfo GetAdMobInfo( int nVideoSourceType ){
        for ( int i = 1; i <= 3; i++ ){
            int nAdmobId = GetAdmobId(nVideoSourceType, i);
            if ( !s_adData.containsKey(nAdmobId))
                continue;

            AdMobInfo adMobInfo = s_adData.get(nAdmobId);
            if ( adMobInfo != null && adMobInfo.rewardedAd != null) {
                return adMobInfo;
            }
        }
        return null;
    }

    /**
     * Returns the id of the first registered slot with no ad, or 0 when every slot is loaded or
     * the type has no units.
     */
    private static int GetCanFirstLoadAdmobId( int nVideoSourceType ){
        for ( int i = 1; i <= 3; i++ ){
            int nAdmobId = GetAdmobId(nVideoSourceType, i);
            if ( !s_adData.containsKey(nAdmobId))
                continue;

            AdMobInfo adMobInfo = s_adData.get(nAdmobId);
            if ( adMobInfo != null && adMobInfo.rewardedAd == null) {
                return nAdmobId;
            }
        }
        return 0;
    }

    /**
     * Each of the seven types gets three unit id strings, in slot order.
     */
    private static void AddAdmobData(){
        AddAdmobData(1, new String[] { "ca-app-pub-0000000000000000/0000000011",
                "ca-app-pub-0000000000000000/0000000012",
                "ca-app-pub-0000000000000000/0000000013"});

        AddAdmobData(2, new String[]{
                "ca-app-pub-0000000000000000/0000000021",
                "ca-app-pub-0000000000000000/0000000022",
                "ca-app-pub-0000000000000000/0000000023"
        });

        AddAdmobData(3, new String[]{
                "ca-app-pub-0000000000000000/0000000031",
                "ca-app-pub-0000000000000000/0000000032",
                "ca-app-pub-0000000000000000/0000000033"
        });

        AddAdmobData(4, new String[]{
                "ca-app-pub-0000000000000000/0000000041",
                "ca-app-pub-0000000000000000/0000000042",
                "ca-app-pub-0000000000000000/0000000043"
        });

        AddAdmobData(5, new String[]{
                "ca-app-pub-0000000000000000/0000000051",
                "ca-app-pub-0000000000000000/0000000052",
                "ca-app-pub-0000000000000000/0000000053"
        });

        AddAdmobData(6, new String[]{
                "ca-app-pub-0000000000000000/0000000061",
                "ca-app-pub-0000000000000000/0000000062",
                "ca-app-pub-0000000000000000/0000000063"
        });

        AddAdmobData(7, new String[]{
                "ca-app-pub-0000000000000000/0000000071",
                "ca-app-pub-0000000000000000/0000000072",
                "ca-app-pub-0000000000000000/0000000073"
        });
    }

    /**
     * Packs type and slot into one key; slots must stay below 1000 to avoid collisions, e.g. type
     * 7 slot 2 gives 7002.
     */
    private static int GetAdmobId( int nVideoSourceType, int nIndex ){
        return nVideoSourceType * 1000 + nIndex;
    }
}
