/*
 * Links the activity to BillingManager as its purchase callback and gives out the current IGG id.
 * onDestoryV3 clears the callback that init set, and getIggID reads col.s_Instance at call time.
 */
package com.syvitia.clashoflords2_ru;

import android.content.Context;

import com.bill.BillingManager;

public class payV2 {
    static String GameId = "YOUR_IGG_GAME_ID";
    static Context ColContext;

    // Runs before col.s_Instance is set, so it must not read it.
    void init(col activity) {
        BillingManager.getInstance().setPurchaseCallBack(activity);
    }

    void onDestoryV3() {
        BillingManager.getInstance().setPurchaseCallBack(null);
    }

    // col compares the result with != "", so before login it must be the literal "".
    static String getIggID() {
        col activity = col.s_Instance;
        if (activity == null || activity.currentSession == null) {
            return "";
        }
        return activity.currentSession.getIGGId();
    }
}
