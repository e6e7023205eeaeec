// Stand-in for the IGG account SDK's compat proxy: the game hands over its session and login types.
package com.syvitia.sdk.accountmanagementguideline;

import com.syvitia.sdk.account.IGGSession;

import java.util.List;

public interface IGGAccountManagerGuidelineCompatProxy {
    IGGSession getIGGSession();

    List<String> getSupportedLoginTypes();
}
