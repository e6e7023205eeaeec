// Stand-in for the game's billing implementation: unpaid, it owns only the purchases a test adds.
package com.bill;

import java.util.ArrayList;
import java.util.List;

public class MyBillingImpl {
    public static final MyBillingImpl instance = new MyBillingImpl();
    private final List<String> owned = new ArrayList<>();

    public void addPurchase(String price) {
        owned.add(price);
    }

    // Each owned purchase is reported once, then consumed.
    public void queryPurchases() {
        while (!owned.isEmpty()) {
            BillingManager.getInstance().callback.onPurchaseBack(BillingManager.PurchaseCallBack.PurchaseResult.RESULT_OK, owned.remove(0));
        }
    }
}
