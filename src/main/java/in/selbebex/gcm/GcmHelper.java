package in.selbebex.gcm;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import in.selbebex.Api;
import in.selbebex.dagger.ForApplication;
import in.selbebex.tasks.JobExecutor;
import in.selbebex.tools.UserPreferences;
import in.selbebex.tools.VersionHelper;

import java.io.IOException;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Registers this device for pushes: gets a GCM registration id, sends it to the backend as the
 * device token and keeps it, together with the app version it was made for.
 */
@Singleton
public class GcmHelper {

    private static final String TAG = "GcmHelper";

    /**
     * GCM sender (project number) of the backend.
     */
    private static final String SENDER_ID = "selbebex";

    private final Context mContext;
    private final UserPreferences mUserPreferences;

    @Inject
    public GcmHelper(@ForApplication Context context, UserPreferences userPreferences) {
        mContext = context;
        mUserPreferences = userPreferences;
    }

    /**
     * Registers in the background unless a registration id is stored for the installed app
     * version. A failed registration is tried again on the next call.
     */
    public void registerGcmIfNeeded() {
        final int appCode = VersionHelper.getAppCode(mContext);
        if (mUserPreferences.getGcmRegistrationId().isPresent()
                && mUserPreferences.getRegisteredAppVersion() == appCode) {
            return;
        }
        JobExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String registrationId = GoogleCloudMessaging.getInstance(mContext).register(SENDER_ID);
                    Api.getInstance().devices().registerDevice(registrationId,
                            VersionHelper.getAppVersion(mContext), Build.MODEL,
                            Locale.getDefault().getLanguage()).execute();
                    // Stored only once the backend knows it, on the main thread so that screens
                    // listening to the preferences hear it while they are still shown. The device
                    // token is what feedback sends, so it names the same registered device.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mUserPreferences.edit()
                                    .setGcmRegistrationId(registrationId)
                                    .setDeviceToken(registrationId)
                                    .setRegisteredAppVersion(appCode)
                                    .commit();
                        }
                    });
                } catch (IOException e) {
                    Log.w(TAG, "GCM registration failed", e);
                }
            }
        });
    }
}
