package in.selbebex.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import in.selbebex.ANRBus;
import in.selbebex.models.GsmObdStatus;
import in.selbebex.models.RefreshCarStatus;
import in.selbebex.models.RefreshFeed;
import in.selbebex.models.RefreshServices;

/**
 * Turns GCM pushes into bus events, posted on the main thread. The push's {@code type} extra
 * picks the event:
 * <ul>
 * <li>{@code gsm_obd_status}: {@link GsmObdStatus} from the extras {@code connected} and
 * {@code battery_ok} ("true"/"false") and {@code errors_count} (a number, 0 when missing);</li>
 * <li>{@code feed}: {@link RefreshFeed};</li>
 * <li>{@code car_status}: {@link RefreshCarStatus};</li>
 * <li>{@code services}: {@link RefreshServices}.</li>
 * </ul>
 * Other pushes are dropped.
 */
public class GcmIntentService extends IntentService {

    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_CONNECTED = "connected";
    private static final String EXTRA_BATTERY_OK = "battery_ok";
    private static final String EXTRA_ERRORS_COUNT = "errors_count";

    private static final String TYPE_GSM_OBD_STATUS = "gsm_obd_status";
    private static final String TYPE_FEED = "feed";
    private static final String TYPE_CAR_STATUS = "car_status";
    private static final String TYPE_SERVICES = "services";

    private Handler mMainThreadHandler;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The Otto bus accepts posts only on the main thread.
        mMainThreadHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        String messageType = GoogleCloudMessaging.getInstance(this).getMessageType(intent);
        if (extras != null && GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
            Object event = toEvent(extras);
            if (event != null) {
                post(event);
            }
        }
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private Object toEvent(Bundle extras) {
        String type = extras.getString(EXTRA_TYPE);
        if (TYPE_GSM_OBD_STATUS.equals(type)) {
            return new GsmObdStatus(Boolean.parseBoolean(extras.getString(EXTRA_CONNECTED)),
                    Boolean.parseBoolean(extras.getString(EXTRA_BATTERY_OK)),
                    Integer.parseInt(extras.getString(EXTRA_ERRORS_COUNT, "0")));
        } else if (TYPE_FEED.equals(type)) {
            return new RefreshFeed();
        } else if (TYPE_CAR_STATUS.equals(type)) {
            return new RefreshCarStatus();
        } else if (TYPE_SERVICES.equals(type)) {
            return new RefreshServices();
        }
        return null;
    }

    private void post(final Object event) {
        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                ANRBus.getInstance().post(event);
            }
        });
    }
}
