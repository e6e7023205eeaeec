// Stand-in for the IGG account SDK's login entry, which the account-management guideline is built on.
package com.syvitia.sdk.account;

import android.content.Context;

public class IGGLogin {
    public IGGLogin(Context context) {
    }
}
