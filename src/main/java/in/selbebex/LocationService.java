package in.selbebex;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background service that follows the phone's location for the logged-in user. Started with the
 * application and after login; it runs until stopped.
 */
public class LocationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Recreated by the system after its process is killed, as SelbebexService is.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }
}
