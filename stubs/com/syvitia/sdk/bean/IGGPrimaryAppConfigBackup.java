// Stand-in for the IGG account SDK's backup app config answered by a failed init.
package com.syvitia.sdk.bean;

public class IGGPrimaryAppConfigBackup {
}
