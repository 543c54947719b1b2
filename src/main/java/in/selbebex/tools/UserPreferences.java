/*
 * Keeps user, car, device and setting values in one private SharedPreferences file. Each key has a
 * typed getter that returns a fixed default when the key is absent. Writes go through
 * UserPreferencesEditor, which collects puts on one platform editor and stores nothing until
 * commit is called; every setter returns the editor so calls can be chained. Change listeners can
 * be registered to hear about updates. The state constants describe progress from unregistered to
 * logged in.
 */
package in.selbebex.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.api.client.repackaged.com.google.common.base.Preconditions;
import com.google.common.base.Optional;

import in.selbebex.dagger.ForApplication;
import in.selbebex.models.ObdType;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserPreferences {

    /**
     * These two key names are public so other classes can refer to them directly.
     */
    public static final String USER_CURRENT_CAR_ID = "user_current_car_id";
    private static final String UNITS_OF_LENGTH = "units_of_length";
    public static final String CHOSEN_CALENDARS_IDS = "chosen_calendars_ids";

    private static final String ACCU_STATE = "accu_state";
    private static final String AUTO_OBD = "auto_obd";
    private static final String AUTO_TRIP = "auto_trip";
    private static final String AVATAR_BIG_URL = "avatar_big_url";
    private static final String AVATAR_SMALL_URL = "avatar_small_url";
    private static final String CAR_DESCRIPTION = "car_description";
    private static final String CAR_MILEAGE = "car_mileage";
    private static final String CAR_NAME = "car_name";
    private static final String CAR_VERSION = "car_version";
    private static final String CURRENCY_LABEL = "currency_label";
    private static final String DEVICE_TOKEN = "device_token";
    /**
     * The stored key string differs from the constant's name. Changing the string would leave
     * values already saved under the old key unread.
     */
    private static final String IS_ACCU_STATE = "is_bluetooth_state";
    private static final String FAILURE_COUNTER = "failure_counter";
    private static final String FUEL_TYPE = "fuel_type";
    private static final String IS_CRASH_ALERT = "is_crash_alert";
    private static final String KEEP_SCREEN_ALIVE = "keep_screen_alive";
    private static final String LAST_DEVICE_ID = "last_device_id";
    private static final String LAST_DEVICE_NAME = "last_device_name";
    private static final String OBD_ID = "obd_id";
    private static final String OBD_TYPE = "obd_type";
    private static final String OWNER_ID = "owner_id";
    /**
     * Name of the shared file. UnitHelper builds its own UserPreferences, so it reads the same
     * file.
     */
    private static final String PREFERENCES_NAME = "app";
    private static final String REGISTERED_APP_VERSION = "registered_app_version";
    private static final String STATE = "state";
    private static final String USER_AUTH_TOKEN = "user_auth_token";
    private static final String UNITS_OF_VOLUME = "units_of_volume";
    private static final String GCM_REGISTRATION_ID = "gcm_registration_id";
    private static final String USER_ID = "user_id";
    private static final String USER_PHONE = "user_phone";
    private static final String USER_NAME = "user_name";
    private static final String USER_SURNAME = "user_surname";

    /*Different states of application*/
    public static final int STATE_UNREGISTERED = 0;
    /**
     * setState accepts only 0 to 3, the range of these four values. A new state outside that range
     * fails the check in setState.
     */
    public static final int STATE_NEED_VALUES = 1;
    public static final int STATE_CHOOSE_CAR = 2;
    public static final int STATE_LOGGED_IN = 3;

    private SharedPreferences mPreferences;

    @Inject
    public UserPreferences(@ForApplication Context context) {

        // Within one process, every instance asking for this name gets the same SharedPreferences
        // object, so all instances see one set of values.
        this.mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Get editor for preferences object.
     */
    public UserPreferencesEditor edit() {

        // Each call starts a fresh editor. Its puts are not visible to the getters until that
        // editor's commit.
        return new UserPreferencesEditor(mPreferences);
    }

    public SharedPreferences getPreferences() {
        return mPreferences;
    }

    public int getState() {

        // Returns STATE_UNREGISTERED when the key was never written or after a committed clear.
        return mPreferences.getInt(STATE, STATE_UNREGISTERED);
    }

    public String getChosenCalendarsIds() {

        // An empty string, not null, means no calendars have been chosen.
        return this.mPreferences.getString(CHOSEN_CALENDARS_IDS, "");
    }

    public boolean isAutoObd() {

        // Both automatic options default to on until a false value is committed.
        return this.mPreferences.getBoolean(AUTO_OBD, true);
    }

    public boolean isAutoTrip() {

        return this.mPreferences.getBoolean(AUTO_TRIP, true);
    }

    public String getUsername() {

        return this.mPreferences.getString(USER_NAME, null);
    }

    public String getUserSurname() {

        return this.mPreferences.getString(USER_SURNAME, null);
    }


    public String getUserAuthToken() {

        return this.mPreferences.getString(USER_AUTH_TOKEN, null);
    }

    public int getUserCurrentCarId() {

        // -1 means no car has been chosen yet.
        return this.mPreferences.getInt(USER_CURRENT_CAR_ID, -1);
    }

    public int getUnitsOfLength() {

        // 0 is the default. UnitHelper treats 0 as the first unit and any other value as the
        // second.
        return this.mPreferences.getInt(UNITS_OF_LENGTH, 0);
    }

    public int getUnitsOfVolume() {

        return this.mPreferences.getInt(UNITS_OF_VOLUME, 0);
    }

    public String getBigAvatar() {

        return this.mPreferences.getString(AVATAR_BIG_URL, null);
    }

    public String getSmallAvatar() {

        return this.mPreferences.getString(AVATAR_SMALL_URL, null);
    }

    public String getCarDescription() {

        return this.mPreferences.getString(CAR_DESCRIPTION, null);
    }

    public String getCarName() {

        return this.mPreferences.getString(CAR_NAME, null);
    }

    public String getCurrencyLabel() {

        // Falls back to "pln" when no currency label is stored.
        return this.mPreferences.getString(CURRENCY_LABEL, "pln");
    }

    public String getDeviceToken() {

        // With no saved token, a new random UUID is made on every call and nothing is stored, so
        // two calls return different values until a token is committed with setDeviceToken.
        return this.mPreferences.getString(DEVICE_TOKEN, UUID.randomUUID().toString());
    }

    public long getCarMileage() {

        // Mileage is stored as a long and defaults to 0.
        return this.mPreferences.getLong(CAR_MILEAGE, 0);
    }

    public String getLastDeviceId() {

        // Empty strings, not null, stand for no remembered device.
        return this.mPreferences.getString(LAST_DEVICE_ID, "");
    }

    public String getLastDeviceName() {

        return this.mPreferences.getString(LAST_DEVICE_NAME, "");
    }

    public String getFuelType() {

        // Falls back to "other" when no fuel type is stored.
        return this.mPreferences.getString(FUEL_TYPE, "other");
    }

    public boolean isScreenAlive() {

        return this.mPreferences.getBoolean(KEEP_SCREEN_ALIVE, true);
    }

    public String getObdId() {

        return this.mPreferences.getString(OBD_ID, null);
    }

    public boolean isObdConnected() {

        // getObdType reads the preferences on each of its two calls. The result is true when the
        // stored type is BLUETOOTH_CONNECTED or GSM_ONLINE.
        return ObdType.BLUETOOTH_CONNECTED.equals(this.getObdType()) || ObdType.GSM_ONLINE.equals(this.getObdType());
    }

    public boolean isObdConfigured() {

        // Any stored type other than NONE counts as configured.
        return !ObdType.NONE.equals(this.getObdType());
    }

    public boolean isCrashAlert() {

        return this.mPreferences.getBoolean(IS_CRASH_ALERT, true);
    }

    public String getCarVersion() {

        return this.mPreferences.getString(CAR_VERSION, null);
    }

    public String getUserPhoneNumber() {

        return this.mPreferences.getString(USER_PHONE, null);
    }

    public boolean isLoggedIn() {
        // Gives the same answer as getState() == STATE_LOGGED_IN.
        return mPreferences.getInt(STATE, STATE_UNREGISTERED) == STATE_LOGGED_IN;
    }

    public Optional<String> getGcmRegistrationId() {
        // Committing null through setGcmRegistrationId removes the key on the platform, so this
        // then returns absent.
        final String id = mPreferences.getString(GCM_REGISTRATION_ID, null);
        if (id == null) {
            return Optional.absent();
        }
        return Optional.of(id);
    }

    public int getRegisteredAppVersion() {
        return mPreferences.getInt(REGISTERED_APP_VERSION, 0);
    }

    public int getCarOwnerId() {
        // Owner and user ids default to 0 when unset.
        return mPreferences.getInt(OWNER_ID, 0);
    }

    public int getUserId() {
        return mPreferences.getInt(USER_ID, 0);
    }

    public int getConnectionFailures() {
        return mPreferences.getInt(FAILURE_COUNTER, 0);
    }

    public boolean isAccumulatorStateSaved() {
        // The flag lives under the key string "is_bluetooth_state". It defaults to false.
        return mPreferences.getBoolean(IS_ACCU_STATE, false);
    }

    public ObdType getObdType() {
        // The type is stored as its enum ordinal and read back through fromOrdinal, with ordinal 0
        // when unset. Reordering the ObdType constants changes what stored values mean.
        return ObdType.fromOrdinal(mPreferences.getInt(OBD_TYPE, 0));
    }

    public boolean accumulatorState() {
        // Returns the flag written by setAccumulatorState, or false when unset.
        return mPreferences.getBoolean(ACCU_STATE, false);
    }

    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener
            onSharedPreferenceChangeListener) {
        // The platform holds listeners only weakly, so the caller must keep its own reference or
        // the listener may stop receiving changes.
        mPreferences.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener
            onSharedPreferenceChangeListener) {
        mPreferences.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    /**
     * Wraps one SharedPreferences.Editor. A chain of setters ends with commit to store the values.
     */
    public static class UserPreferencesEditor {

        private SharedPreferences.Editor mEditor;

        UserPreferencesEditor(SharedPreferences preferences) {
            // The platform's edit returns a new Editor on each call, so this wrapper owns its own
            // batch of changes.
            this.mEditor = preferences.edit();
        }

        public boolean commit() {
            // Writes synchronously and returns false if the write failed. Nothing set through this
            // editor is stored until this runs.
            return mEditor.commit();
        }

        public UserPreferencesEditor clear() {

            // On commit, the platform applies clear before the puts from the same editor. Setters
            // chained after clear therefore still take effect.
            mEditor.clear();

            return this;
        }

        public UserPreferencesEditor setState(int state) {
            // Any value outside 0 to 3 throws IllegalStateException before anything is put. For
            // example, setState(4) throws and leaves the editor unchanged.
            Preconditions.checkState(state >= 0 && state <= 3);

            mEditor.putInt(STATE, state);
            return this;
        }

        public UserPreferencesEditor setChosenCalendarsIds(String chosenCalendarsIds) {

            mEditor.putString(CHOSEN_CALENDARS_IDS, chosenCalendarsIds);
            return this;
        }

        public UserPreferencesEditor setAutoObd(boolean isAutoObd) {

            mEditor.putBoolean(AUTO_OBD, isAutoObd);
            return this;
        }

        public UserPreferencesEditor setAutoTrip(boolean isAutoTrip) {

            mEditor.putBoolean(AUTO_TRIP, isAutoTrip);
            return this;
        }

        public UserPreferencesEditor setUserName(String userName) {

            mEditor.putString(USER_NAME, userName);
            return this;
        }

        public UserPreferencesEditor setUserSurname(String userSurname) {

            mEditor.putString(USER_SURNAME, userSurname);
            return this;
        }

        public UserPreferencesEditor setUserAuthToken(String userAuthToken) {

            mEditor.putString(USER_AUTH_TOKEN, userAuthToken);
            return this;
        }

        public UserPreferencesEditor setUserCarId(int carId) {

            // Writes the key read by getUserCurrentCarId.
            mEditor.putInt(USER_CURRENT_CAR_ID, carId);
            return this;
        }

        public UserPreferencesEditor setUnitsOfLength(int units) {

            // Any int is accepted. UnitHelper shows 0 as the first unit and every other value as
            // the second.
            mEditor.putInt(UNITS_OF_LENGTH, units);
            return this;
        }

        public UserPreferencesEditor setUnitsOfVolume(int units) {

            mEditor.putInt(UNITS_OF_VOLUME, units);
            return this;
        }

        public UserPreferencesEditor setCurrencyLabel(String currencyLabel) {

            mEditor.putString(CURRENCY_LABEL, currencyLabel);
            return this;
        }

        public UserPreferencesEditor setBigAvatarUrl(String bigAvatarUrl) {

            mEditor.putString(AVATAR_BIG_URL, bigAvatarUrl);
            return this;
        }

        public UserPreferencesEditor setSmallAvatarUrl(String smallAvatarUrl) {

            mEditor.putString(AVATAR_SMALL_URL, smallAvatarUrl);
            return this;
        }

        public UserPreferencesEditor setCarDescription(String carDescription) {

            mEditor.putString(CAR_DESCRIPTION, carDescription);
            return this;
        }

        public UserPreferencesEditor setCarName(String carName) {

            mEditor.putString(CAR_NAME, carName);
            return this;
        }

        public UserPreferencesEditor setDeviceToken(String deviceToken) {

            mEditor.putString(DEVICE_TOKEN, deviceToken);
            return this;
        }

        public UserPreferencesEditor setCarMileage(long carMileage) {

            mEditor.putLong(CAR_MILEAGE, carMileage);
            return this;
        }

        public UserPreferencesEditor setDeviceId(String deviceId) {

            // Writes the last-device keys read by getLastDeviceId and getLastDeviceName.
            mEditor.putString(LAST_DEVICE_ID, deviceId);
            return this;
        }

        public UserPreferencesEditor setDeviceName(String deviceName) {

            mEditor.putString(LAST_DEVICE_NAME, deviceName);
            return this;
        }

        public UserPreferencesEditor setFuelType(String fuelType) {

            mEditor.putString(FUEL_TYPE, fuelType);
            return this;
        }

        public UserPreferencesEditor setScreenAlive(boolean isScreenAlive) {

            mEditor.putBoolean(KEEP_SCREEN_ALIVE, isScreenAlive);
            return this;
        }

        public UserPreferencesEditor setCrashAlert(boolean isCrashAlert) {

            mEditor.putBoolean(IS_CRASH_ALERT, isCrashAlert);
            return this;
        }

        public UserPreferencesEditor setObdId(String obdId) {

            mEditor.putString(OBD_ID, obdId);
            return this;
        }

        public UserPreferencesEditor setCarVersion(String carVersion) {

            mEditor.putString(CAR_VERSION, carVersion);
            return this;
        }

        public UserPreferencesEditor setCarOwnerId(int carOwnerId) {
            mEditor.putInt(OWNER_ID, carOwnerId);
            return this;
        }

        public UserPreferencesEditor setUserId(int userId) {
            mEditor.putInt(USER_ID, userId);
            return this;
        }

        public UserPreferencesEditor setFailureCounter(int counter) {
            mEditor.putInt(FAILURE_COUNTER, counter);
            return this;
        }

        public UserPreferencesEditor setUserPhone(String userPhone) {
            mEditor.putString(USER_PHONE, userPhone);
            return this;
        }

        public UserPreferencesEditor setGcmRegistrationId(String gcmRegistrationId) {
            mEditor.putString(GCM_REGISTRATION_ID, gcmRegistrationId);
            return this;
        }

        public UserPreferencesEditor setRegisteredAppVersion(int version) {
            mEditor.putInt(REGISTERED_APP_VERSION, version);
            return this;
        }

        public UserPreferencesEditor setAccumulatorState(boolean isError) {
            // The value is read back by accumulatorState().
            mEditor.putBoolean(ACCU_STATE, isError);
            return this;
        }

        public UserPreferencesEditor setAccumulatorStateSaved(boolean isSaved) {
            // Stored under the key string "is_bluetooth_state" and read by
            // isAccumulatorStateSaved.
            mEditor.putBoolean(IS_ACCU_STATE, isSaved);
            return this;
        }

        public UserPreferencesEditor setObdType(ObdType obdType) {
            // Stores the ordinal, which getObdType maps back through fromOrdinal. A null type
            // throws NullPointerException here before anything is put.
            mEditor.putInt(OBD_TYPE, obdType.ordinal());
            return this;
        }
    }
}
