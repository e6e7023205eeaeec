// Stand-in for the help-desk panel's unread-count callback.
package com.syvitia.tsh;

public interface TSHUnreadMessageCountCallback {
    void onResult(int count);
}
