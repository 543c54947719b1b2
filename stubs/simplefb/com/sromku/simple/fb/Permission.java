// A plain stand-in for the sign-in library's Permission: the Facebook permissions the app asks for.
package com.sromku.simple.fb;

/**
 * A Facebook permission, by its Graph API name.
 */
public enum Permission {
    EMAIL("email"),
    PUBLISH_ACTION("publish_actions");

    /**
     * Whether a permission reads data or publishes it.
     */
    public enum Type {
        READ,
        PUBLISH
    }

    private final String mValue;

    Permission(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
