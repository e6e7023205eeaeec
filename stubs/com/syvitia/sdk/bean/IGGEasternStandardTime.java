// Stand-in for the IGG account SDK's server time answered by init.
package com.syvitia.sdk.bean;

public class IGGEasternStandardTime {
}
