// Stand-in for the IGG account SDK's app config answered by a successful init.
package com.syvitia.sdk.bean;

public class IGGPrimaryAppConfig {
}
