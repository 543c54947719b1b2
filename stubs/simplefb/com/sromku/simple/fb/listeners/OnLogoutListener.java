// A plain stand-in for the sign-in library's OnLogoutListener.
package com.sromku.simple.fb.listeners;

/**
 * Hears how a {@link com.sromku.simple.fb.SimpleFacebook#logout} ends.
 */
public interface OnLogoutListener {

    void onLogout();

    void onThinking();

    void onFail(String reason);

    void onException(Throwable throwable);
}
