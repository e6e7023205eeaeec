// Stand-in for the IGG account SDK's passport login: the passport page answers through the activity result.
package com.syvitia.sdk.accountmanagementguideline.loginscene;

import android.app.Activity;
import android.content.Intent;

import com.syvitia.sdk.account.iggpassport.bean.IGGPassportLoginBehavior;
import com.syvitia.sdk.error.IGGException;

public class IGGPassportLoginScene {
    private static final int REQUEST_CODE = 9701;
    private IGGPassportLoginCheckListener listener;

    public IGGPassportLoginScene setBehavior(IGGPassportLoginBehavior behavior) {
        return this;
    }

    public void checkCandidate(Activity activity, IGGPassportLoginCheckListener listener) {
        this.listener = listener;
        activity.startActivityForResult(new Intent("com.syvitia.sdk.PASSPORT_LOGIN"), REQUEST_CODE);
    }

    // The page answers the passport's token, and the IGG id it is bound to if any.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        String token = data == null ? null : data.getStringExtra("token");
        if (resultCode != Activity.RESULT_OK || token == null) {
            listener.onComplete(IGGException.exception("login_cancelled"), null);
            return;
        }
        String id = data.getStringExtra("igg_id");
        listener.onComplete(IGGException.noneException(), new IGGPassportLoginResult(id, new IGGPassportLoginContext(id, token)));
    }

    public interface IGGPassportLoginCheckListener {
        void onComplete(IGGException exception, IGGPassportLoginResult result);
    }
}
