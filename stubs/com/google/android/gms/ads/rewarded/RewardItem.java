// Stand-in for Google Mobile Ads' reward: carries nothing here.
package com.google.android.gms.ads.rewarded;

/**
 * Unlike the SDK's, no amount or type.
 */
public class RewardItem {
}
