// Stand-in for SponsorPay's publisher API: the offer wall is a plain Intent carrying its settings.
package com.sponsorpay.publisher;

import android.content.Context;
import android.content.Intent;

import com.sponsorpay.SponsorPay;

import java.util.HashMap;

public class SponsorPayPublisher {
    /**
     * No target activity is set and customParams is dropped, where SponsorPay's intent opens its
     * offer wall activity.
     */
    public static Intent getIntentForOfferWallActivity(Context context, Boolean shouldStayOpen, String currencyName, HashMap<String, String> customParams) {
        return new Intent().putExtra("appId", SponsorPay.appId).putExtra("userId", SponsorPay.userId)
                .putExtra("shouldStayOpen", shouldStayOpen.booleanValue()).putExtra("currencyName", currencyName);
    }
}
