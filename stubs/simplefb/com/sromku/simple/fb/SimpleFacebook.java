// A plain stand-in for the sign-in library's SimpleFacebook: login opens a real com.facebook.Session at once with a fixed stand-in token, no Facebook app or web dialog.
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Session;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnLogoutListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Signs in to Facebook without asking anyone: {@link #login} opens the active
 * {@link Session} with {@link #TOKEN} and the configured permissions, then reports success.
 */
public final class SimpleFacebook {

    /**
     * The access token every stand-in sign-in hands out. The replacement server accepts any
     * non-empty Facebook token.
     */
    public static final String TOKEN = "standin-token";

    private static SimpleFacebookConfiguration sConfiguration;
    private static SimpleFacebook sInstance;

    private Context mContext;

    private SimpleFacebook() {
    }

    /**
     * Sets the app id and permissions used by later sign-ins.
     */
    public static void setConfiguration(SimpleFacebookConfiguration configuration) {
        sConfiguration = configuration;
    }

    /**
     * The one instance, now tied to the activity's application.
     */
    public static SimpleFacebook getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new SimpleFacebook();
        }
        sInstance.mContext = activity.getApplicationContext();
        return sInstance;
    }

    /**
     * The active session, opened by {@link #login}; null before any.
     */
    public Session getSession() {
        return Session.getActiveSession();
    }

    /**
     * Opens the active session with the stand-in token unless it is open already, then calls
     * {@link OnLoginListener#onLogin()}.
     */
    public void login(OnLoginListener listener) {
        Session session = Session.getActiveSession();
        if (session == null || !session.isOpened()) {
            List<String> permissions = new ArrayList<String>();
            for (Permission permission : sConfiguration.getPermissions()) {
                permissions.add(permission.getValue());
            }
            session = new Session.Builder(mContext).setApplicationId(sConfiguration.getAppId()).build();
            // A NONE source is never refreshed, so the session makes no network calls.
            session.open(AccessToken.createFromExistingAccessToken(TOKEN, null, null,
                    AccessTokenSource.NONE, permissions), null);
            Session.setActiveSession(session);
        }
        listener.onLogin();
    }

    /**
     * Closes the active session and forgets its token, then calls
     * {@link OnLogoutListener#onLogout()}.
     */
    public void logout(OnLogoutListener listener) {
        Session session = Session.getActiveSession();
        if (session != null) {
            session.closeAndClearTokenInformation();
        }
        listener.onLogout();
    }

    /**
     * Nothing to forward: no sign-in activity is ever started.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
