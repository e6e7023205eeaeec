// Stand-in for the IGG account SDK's passport page behaviour.
package com.syvitia.sdk.account.iggpassport.bean;

public enum IGGPassportLoginBehavior {
    IGGPassportLoginBehaviorBrowser
}
