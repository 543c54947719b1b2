/*
 * Keeps one identifier per app installation in a private preferences file, created on the first
 * request and reused afterwards.
 */
package in.selbebex.tools;

import android.content.Context;
import android.content.SharedPreferences;

import in.selbebex.dagger.ForApplication;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DevicePreferences {

    private static final String PREFERENCES_NAME = "device";
    private static final String UNIQUE_DEVICE_ID = "uuid";

    private SharedPreferences mPreferences;

    @Inject
    public DevicePreferences(@ForApplication Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The first call finds no stored value, generates a random UUID and commits it synchronously,
     * so later calls and later processes read the same string. Clearing the app's data removes it,
     * and the next call generates a new one.
     */
    public String getUniqueDeviceId() {
        String uniqueDeviceId = mPreferences.getString(UNIQUE_DEVICE_ID, null);

        if(uniqueDeviceId == null) {
            uniqueDeviceId = getHashedAndroidId();
            mPreferences.edit().putString(UNIQUE_DEVICE_ID, uniqueDeviceId).commit();
        }

        return uniqueDeviceId;
    }

    // despite the name, returns a random UUID rather than a hashed Android ID
    private String getHashedAndroidId() {
        return UUID.randomUUID().toString();
    }
}
