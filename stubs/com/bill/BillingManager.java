// Stand-in for the game's billing layer: holds the purchase callback; it starts no purchase flow here.
package com.bill;

import android.content.Intent;

public class BillingManager {
    private static final BillingManager instance = new BillingManager();
    // The purchase flow's request code, apart from the activity's others (1, 1829, 22989, 100000).
    private static final int REQUEST_CODE = 10001;
    PurchaseCallBack callback;

    public interface PurchaseCallBack {
        enum PurchaseResult { RESULT_OK, RESULT_UNSUPPORT_BLILING, RESULT_TRYAGAIN_LATER, RESULT_UNKNOW_ERROR }

        void onPurchaseBack(PurchaseResult result, String price);
    }

    public static BillingManager getInstance() {
        return instance;
    }

    public void setPurchaseCallBack(PurchaseCallBack callback) {
        this.callback = callback;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return requestCode == REQUEST_CODE;
    }
}
