package in.selbebex;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.IBinder;

import com.squareup.otto.Subscribe;

import in.selbebex.activities.CrashActivity;
import in.selbebex.models.communication.DestroyCrashService;
import in.selbebex.models.communication.ResetCrashAlert;
import in.selbebex.tools.UserPreferences;

/**
 * Background service that watches for a crash of the logged-in user's car. Started with the
 * application and after login; it stops itself on a {@link DestroyCrashService} event (a premium
 * GSM device watches for crashes instead of the phone).
 * <p>
 * While crash alert is on, a sharp deceleration read from the phone's accelerometer counts as a
 * crash: it opens {@link CrashActivity} with the last position known from Location events. No
 * further crash is reported until that alert is cancelled or sent ({@link ResetCrashAlert}).
 */
public class CrashService extends Service implements SensorEventListener {

    /**
     * Acceleration, in m/s², above which the phone counts a crash: four times gravity.
     */
    private static final float CRASH_ACCELERATION = 4 * SensorManager.GRAVITY_EARTH;

    private SensorManager mSensorManager;
    private UserPreferences mUserPreferences;
    private Location mLastLocation;
    private boolean mCrashDetected;

    @Override
    public void onCreate() {
        super.onCreate();
        mUserPreferences = new UserPreferences(this);
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
        ANRBus.getInstance().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Recreated by the system after its process is killed, as SelbebexService is.
        return START_STICKY;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // The size of the acceleration vector, whatever the phone's position in the car.
        double acceleration = Math.sqrt(x * x + y * y + z * z);
        if (!mCrashDetected && acceleration > CRASH_ACCELERATION && mUserPreferences.isCrashAlert()) {
            mCrashDetected = true;
            startActivity(new Intent(this, CrashActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(CrashActivity.EXTRA_LOCATION, mLastLocation));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Otto calls this with the positions LocationService posts.
     */
    @Subscribe
    public void onLocation(Location location) {
        mLastLocation = location;
    }

    @Subscribe
    public void onResetCrashAlert(ResetCrashAlert event) {
        mCrashDetected = false;
    }

    @Subscribe
    public void onDestroyCrashService(DestroyCrashService event) {
        stopSelf();
    }

    @Override
    public void onDestroy() {
        mSensorManager.unregisterListener(this);
        // Paired with the register call in onCreate.
        ANRBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }
}
