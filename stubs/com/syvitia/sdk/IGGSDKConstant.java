// Stand-in for the IGG account SDK's constants: the login types and their string values.
package com.syvitia.sdk;

public class IGGSDKConstant {
    public enum IGGLoginType {
        GUEST("guest"), IGG_PASSPORT("iggaccount"), FACEBOOK("facebook"), GOOGLE_PLAY("googleplay");

        private final String value;

        IGGLoginType(String value) {
            this.value = value;
        }

        public static String getLoginTypeValue(IGGLoginType type) {
            return type.value;
        }
    }
}
