// Stand-in for the operations SDK's proxy: the game tells the help desk whose session it runs.
package com.syvitia.operations;

import com.syvitia.sdk.account.IGGSession;

public interface TSHCompatProxy {
    IGGSession getSession();
}
