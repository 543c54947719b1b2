package in.selbebex;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import in.selbebex.models.communication.GpsEnabled;
import in.selbebex.models.communication.NoGpsEnabled;
import in.selbebex.models.communication.StartRecordingTrip;
import in.selbebex.models.communication.StopRecordingTrip;
import in.selbebex.tasks.SendTripTask;
import in.selbebex.tools.UserPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Background service that follows the phone's location for the logged-in user. Started with the
 * application and after login; it runs until stopped.
 * <p>
 * Every GPS fix is posted on the {@link ANRBus} as an {@link Location} for the screens that
 * subscribe; {@link NoGpsEnabled} is posted when GPS is off, and updates are asked for again on
 * {@link GpsEnabled}. While the adapter is connected ({@link StartRecordingTrip} …
 * {@link StopRecordingTrip}) and auto-record is on, the fixes are collected as a trip, which
 * {@link SendTripTask} stores and uploads when the adapter disconnects.
 */
public class LocationService extends Service implements LocationListener {

    /**
     * Least time, in ms, and distance, in metres, between two fixes.
     */
    private static final long MIN_TIME = 5000;
    private static final float MIN_DISTANCE = 10;

    private LocationManager mLocationManager;
    private UserPreferences mUserPreferences;
    private Location mLastLocation;

    private boolean mIsRecording;
    /**
     * Start of the trip being recorded, in seconds.
     */
    private long mStartTime;
    /**
     * The trip's points, each [latitude, longitude].
     */
    private List<List<Double>> mPoints;

    @Override
    public void onCreate() {
        super.onCreate();
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        mUserPreferences = new UserPreferences(this);
        // Registered before the updates are asked for, so the NoGpsEnabled post reaches the bus
        // with this service on it.
        ANRBus.getInstance().register(this);
        requestLocationUpdates();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Recreated by the system after its process is killed, as SelbebexService is.
        return START_STICKY;
    }

    /**
     * Asks for GPS fixes on the main thread, or posts NoGpsEnabled when GPS is off.
     */
    private void requestLocationUpdates() {
        // Removed first, so asking again after GpsEnabled never doubles the updates.
        mLocationManager.removeUpdates(this);
        if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME, MIN_DISTANCE, this);
        } else {
            ANRBus.getInstance().post(new NoGpsEnabled());
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;
        if (mIsRecording) {
            mPoints.add(Arrays.asList(location.getLatitude(), location.getLongitude()));
        }
        ANRBus.getInstance().post(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    /**
     * GPS switched off while it was followed.
     */
    @Override
    public void onProviderDisabled(String provider) {
        ANRBus.getInstance().post(new NoGpsEnabled());
    }

    /**
     * The last known position, for screens that register after it was posted; none (null) before
     * the first fix.
     */
    @Produce
    public Location produceLocation() {
        if (mLastLocation == null) {
            mLastLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        return mLastLocation;
    }

    @Subscribe
    public void startRecordingTrip(StartRecordingTrip start) {
        if (mUserPreferences.isAutoTrip()) {
            mIsRecording = true;
            mStartTime = System.currentTimeMillis() / 1000;
            mPoints = new ArrayList<List<Double>>();
        }
    }

    /**
     * A disconnection posts this more than once; only the first one ends the trip. A trip without
     * any fix is dropped.
     */
    @Subscribe
    public void stopRecordingTrip(StopRecordingTrip stop) {
        if (mIsRecording) {
            mIsRecording = false;
            if (!mPoints.isEmpty()) {
                new SendTripTask(this)
                        .setParams(mStartTime, System.currentTimeMillis() / 1000, mPoints)
                        .execute();
            }
        }
    }

    @Subscribe
    public void onGpsEnabled(GpsEnabled enabled) {
        requestLocationUpdates();
    }

    @Override
    public void onDestroy() {
        mLocationManager.removeUpdates(this);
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
