// Stand-in for the IGG account SDK's passport binding: the passport page answers through the activity result.
package com.syvitia.sdk.accountmanagementguideline.bindscene;

import android.app.Activity;
import android.content.Intent;

import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.account.iggpassport.bean.IGGPassportLoginBehavior;
import com.syvitia.sdk.accountmanagementguideline.IGGAccountManagementGuideline;
import com.syvitia.sdk.accountmanagementguideline.valueobject.IGGUserBindingProfile;
import com.syvitia.sdk.error.IGGException;

public class IGGPassportBindingScene {
    private static final int REQUEST_CODE = 9702;
    private final IGGAccountManagementGuideline guideline;
    private IGGPassportBindingListener listener;

    IGGPassportBindingScene(IGGAccountManagementGuideline guideline) {
        this.guideline = guideline;
    }

    public IGGPassportBindingScene setBehavior(IGGPassportLoginBehavior behavior) {
        return this;
    }

    public void bind(Activity activity, IGGPassportBindingListener listener) {
        this.listener = listener;
        activity.startActivityForResult(new Intent("com.syvitia.sdk.PASSPORT_BIND"), REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        String id = data == null ? null : data.getStringExtra("igg_id");
        String name = data == null ? null : data.getStringExtra("name");
        if (resultCode != Activity.RESULT_OK || id == null || name == null) {
            listener.onComplete(IGGException.exception("bind_cancelled"), null);
            return;
        }
        String type = IGGSDKConstant.IGGLoginType.getLoginTypeValue(IGGSDKConstant.IGGLoginType.IGG_PASSPORT);
        guideline.addPassportBinding(new IGGUserBindingProfile(type, true, id, name));
        listener.onComplete(IGGException.noneException(), id);
    }

    public interface IGGPassportBindingListener {
        void onComplete(IGGException exception, String iggId);
    }
}
