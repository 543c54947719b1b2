// A plain stand-in for the sign-in library's SimpleFacebookConfiguration: the app id, permissions and namespace.
package com.sromku.simple.fb;

/**
 * What {@link SimpleFacebook} signs in with.
 */
public class SimpleFacebookConfiguration {

    private final String mAppId;
    private final Permission[] mPermissions;
    /**
     * The namespace is stored but never read, since this stub has no getter for it, unlike the
     * library's configuration, which returns it from getNamespace().
     */
    private final String mNamespace;

    private SimpleFacebookConfiguration(Builder builder) {
        mAppId = builder.mAppId;
        mPermissions = builder.mPermissions;
        mNamespace = builder.mNamespace;
    }

    public String getAppId() {
        return mAppId;
    }

    public Permission[] getPermissions() {
        return mPermissions;
    }

    /**
     * Builds a {@link SimpleFacebookConfiguration}.
     */
    public static class Builder {

        private String mAppId;
        private Permission[] mPermissions = new Permission[0];
        private String mNamespace;

        public Builder setAppId(String appId) {
            mAppId = appId;
            return this;
        }

        public Builder setPermissions(Permission[] permissions) {
            mPermissions = permissions;
            return this;
        }

        public Builder setNamespace(String namespace) {
            mNamespace = namespace;
            return this;
        }

        public SimpleFacebookConfiguration build() {
            return new SimpleFacebookConfiguration(this);
        }
    }
}
