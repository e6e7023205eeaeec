// Stand-in for the IGG account SDK's error value: none, or an occurred error with a code.
package com.syvitia.sdk.error;

public class IGGException {
    private final String code;

    private IGGException(String code) {
        this.code = code;
    }

    public static IGGException noneException() {
        return new IGGException(null);
    }

    public static IGGException exception(String code) {
        return new IGGException(code);
    }

    public boolean isNone() {
        return code == null;
    }

    public boolean isOccurred() {
        return code != null;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return isNone() ? "IGGException(none)" : "IGGException(" + code + ")";
    }
}
