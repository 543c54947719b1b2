// A plain stand-in for the sign-in library's OnLoginListener.
package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.Permission;

/**
 * Hears how a {@link com.sromku.simple.fb.SimpleFacebook#login} ends.
 */
public interface OnLoginListener {

    /**
     * Signed in; the session holds the access token.
     */
    void onLogin();

    void onNotAcceptingPermissions(Permission.Type type);

    void onThinking();

    void onFail(String reason);

    void onException(Throwable throwable);
}
