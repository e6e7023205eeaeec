// Stand-in for the operations SDK's notification settings.
package com.syvitia.operations;

public class OperationsSDKNotificationConfig {
    public void setSmallIcon(int icon) {
    }

    public void setLargeIcon(int icon) {
    }
}
