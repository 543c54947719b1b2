/*
 * Android service that owns Bluetooth communication and relays bus events to
 * BluetoothCommunicationController. onCreate injects the controller and notification manager from
 * the application graph plus ServiceModule, initializes the controller, and only then registers on
 * the Otto bus. Most @Subscribe methods forward their event to the matching controller method.
 * Bluetooth state codes 1 and 3 also show or remove the no-Bluetooth notification. @Produce
 * methods hand new subscribers the current found devices, connection status and a ServiceWork
 * marker. postProgress lets background code post to the bus through the main looper, and onDestroy
 * unregisters from the bus.
 */
package in.selbebex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import dagger.ObjectGraph;

import in.selbebex.activities.LoginActivity;
import in.selbebex.controllers.BluetoothCommunicationController;
import in.selbebex.dagger.ServiceModule;
import in.selbebex.models.IsConnected;
import in.selbebex.models.StopDiscovery;
import in.selbebex.models.TutorialDevices;
import in.selbebex.models.communication.BluetoothState;
import in.selbebex.models.communication.ChangeTripStatus;
import in.selbebex.models.communication.CleanDevicesList;
import in.selbebex.models.communication.ConnectedACLIntent;
import in.selbebex.models.communication.DestroyService;
import in.selbebex.models.communication.Disconnect;
import in.selbebex.models.communication.DisconnectedACLIntent;
import in.selbebex.models.communication.GetCurrentDTCJSON;
import in.selbebex.models.communication.GetFoundDevices;
import in.selbebex.models.communication.GetHistoryDTCJSON;
import in.selbebex.models.communication.GetLastTime;
import in.selbebex.models.communication.GetStatusConnection;
import in.selbebex.models.communication.GetVinJSON;
import in.selbebex.models.communication.RecordingTrip;
import in.selbebex.models.communication.SendRequestVin;
import in.selbebex.models.communication.ServiceWork;
import in.selbebex.models.communication.StartConnecting;
import in.selbebex.models.communication.StartSearchDevices;
import in.selbebex.models.communication.StartSearchingIntent;
import in.selbebex.models.communication.StopSearching;
import in.selbebex.models.communication.StopSearchingIntent;
import in.selbebex.models.communication.UpdateNotification;
import in.selbebex.tools.UserPreferences;

import javax.inject.Inject;

public class SelbebexService extends Service {

    /**
     * Notification IDs. The same ID is used to show and to cancel each notification, so the two
     * must stay distinct.
     */
    private static final int TRIP_RECORDING_ID = 1, NO_BLUETOOTH_ID = 2;

    /**
     * Null until onCreate injects it. Every subscriber and producer that uses it depends on that
     * having happened.
     */
    @Inject BluetoothCommunicationController mBluetoothController;
    @Inject
    NotificationManager mNotificationManager;

    private UserPreferences mUserPreferences;
    /**
     * Read and written only through isIsConnecting and setIsConnecting. This class never changes
     * it itself.
     */
    private boolean mIsConnecting = false;

    private Handler mMainThreadHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // Setup dagger for Service
        ObjectGraph service = SelbebexApplication.fromApplication(getApplication())
                .getApplicationGraph()
                .plus(new ServiceModule());
        // Injection must come before the controller's init call below, because until then
        // mBluetoothController is null.
        service.inject(this);

        mMainThreadHandler  = new Handler(Looper.getMainLooper());

        // Receives this service, so the controller can call back into it, for example through
        // postProgress.
        mBluetoothController.init(this);

		mUserPreferences = new UserPreferences(this);

        // Registering comes last. Otto calls this object's @Produce methods for existing
        // subscribers as soon as it registers, and those methods use mBluetoothController and must
        // find it ready.
        ANRBus.getInstance().register(this);
    }

    /**
     * Any subscriber to ServiceWork receives a new instance whenever it registers while this
     * service is registered.
     */
    @Produce
    public ServiceWork serviceWork() {
        return new ServiceWork();
    }

    public void showTripNotification() {
        Notification n = buildNotification(getString(R.string.trip_recording));
        mNotificationManager.notify(TRIP_RECORDING_ID, n);
    }

    /**
     * The notification is built every time, but it is posted only when the auto-trip preference is
     * on.
     */
    private void showBluetoothNotificationIfNeeded() {
        Notification n = buildNotification(getString(R.string.bluetooth_offline));
        if (mUserPreferences.isAutoTrip()) {
            mNotificationManager.notify(NO_BLUETOOTH_ID, n);
        }
    }

    private void removeBluetoothNotification() {
        mNotificationManager.cancel(NO_BLUETOOTH_ID);
    }

    public void hideTripNotification() {
        mNotificationManager.cancel(TRIP_RECORDING_ID);
    }

    /**
     * Both notifications use request code 0 and the same LoginActivity intent, so they share one
     * PendingIntent. Tapping either one opens LoginActivity.
     */
    private Notification buildNotification(final String title) {
        Intent notificationIntent = new Intent(this, LoginActivity.class);
        PendingIntent intent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        // setAutoCancel(false) keeps the notification after a tap. It goes away only through
        // cancel with its ID.
        return new NotificationCompat.Builder(this)
                .setAutoCancel(false)
                .setSmallIcon(R.drawable.ic_notification_big)
                .setContentIntent(intent)
                .setContentTitle(title)
                .setPriority(Notification.PRIORITY_HIGH)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(title))
                .build();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY - If this service's process is killed while it is started (after
        // returning from onStartCommand(Intent, int, int)), then leave it in the started state but
        // don't retain this delivered intent. Later the system will try to re-create the service.
        // Because it is in the started state, it will guarantee to call onStartCommand(Intent, int, int)
        // after creating the new service instance; if there are not any pending start commands to be
        // delivered to the service, it will be called with a null intent object.
        return START_STICKY;
    }

    @Subscribe
    public void getActualState(final BluetoothState bs) {
        int state = bs.getState();
        // Only the settled states are handled. Codes 2 and 4 (turning off and turning on) fall
        // through the switch and change nothing.
        switch (state) {
            case 1: // bluetooth off
                showBluetoothNotificationIfNeeded();
                mBluetoothController.setState(false);
                break;
            case 3: // bluetooth on
                removeBluetoothNotification();
                mBluetoothController.setState(true);
                break;
        }
    }

    @Produce
    public TutorialDevices produceFoundDevices() {
        // Wraps whatever list the controller holds at the moment a TutorialDevices subscriber
        // registers.
        return new TutorialDevices(mBluetoothController.getFoundDevices());
    }

    @Subscribe
    public void updateNotification(final UpdateNotification un) {
        // Drops foreground status and removes its notification. The service itself keeps running.
        stopForeground(true);
    }

    @Subscribe
    public void startSearchDevices(final StartSearchDevices ssd) {
        mBluetoothController.startSearchDevices(ssd);
    }

    @Subscribe
    public void getFoundDevices(final GetFoundDevices gfd) {
        mBluetoothController.getFoundDevices(gfd);
    }

    @Subscribe
    public void getHistoricalDTCJSON(final GetHistoryDTCJSON his) {
        mBluetoothController.getHistoricalDTCJSON(his);
    }

    @Subscribe
    public void getCurrentDTCJSON(final GetCurrentDTCJSON his) {
        mBluetoothController.getCurrentDTCJSON(his);
    }

    @Subscribe
    public void getVinJSON(final GetVinJSON vin) {
        mBluetoothController.getVinJSON(vin);
    }

    @Subscribe
    public void startSearchingIntent(final StartSearchingIntent ssi) {
        mBluetoothController.startSearchingIntent(ssi);
    }

    @Subscribe
    public void stopDiscovery(final StopDiscovery sd) {
        mBluetoothController.stopDiscovery(sd);
    }

    @Subscribe
    public void stopSearchingIntent(final StopSearchingIntent ssi) {
        mBluetoothController.stopSearchingIntent(ssi);
    }

    @Subscribe
    public void stopSearching(final StopSearching ss) {
        mBluetoothController.stopSearching(ss);
    }

    @Subscribe
    public void connectedACLIntent(final ConnectedACLIntent cai) {
        mBluetoothController.connectedACLIntent(cai);
    }

    @Subscribe
    public void disconnectedACLIntent(final DisconnectedACLIntent dai) {
        mBluetoothController.disconnectedACLIntent(dai);
    }

    /**
     * Receives the bare BluetoothDevice that BluetoothReceiver posts for each ACTION_FOUND
     * broadcast.
     */
    @Subscribe
    public void foundDevice(final BluetoothDevice device) {
        mBluetoothController.foundDevice(device);
    }

    @Subscribe
    public void getStatusConnection(final GetStatusConnection gsc) {
        mBluetoothController.getStatusConnection(gsc);
    }

    @Subscribe
    public void destroyService(final DestroyService destroy) {
        // stopSelf leads to onDestroy, which unregisters this service from the bus.
        stopSelf();
    }

    @Subscribe
    public void startConnection(final StartConnecting sc) {
        mBluetoothController.startConnection(sc);
    }

    @Subscribe
    public void sendAskVin(final SendRequestVin sv) {
        mBluetoothController.sendAskVin(sv);
    }

    @Subscribe
    public void disconnect(final Disconnect dis) {
        mBluetoothController.disconnect(dis);
    }

    @Subscribe
    public void savingTrip(final ChangeTripStatus savingTrip) {

    }

    @Subscribe
    public void sendLastTime(final GetLastTime glt) {
        mBluetoothController.getLastTime(glt);
    }

    @Subscribe
    public void checkRecordingStatus(final RecordingTrip recordingTrip) {

    }

    @Subscribe
    public void cleanList(final CleanDevicesList cdl) {
        mBluetoothController.cleanDevicesList();
    }

    public boolean isIsConnecting() {
        return mIsConnecting;
    }

    public void setIsConnecting(boolean isConnecting) {
        mIsConnecting = isConnecting;
    }

    /**
     * Re-posts on the main looper, so that code running on worker threads can post to the Otto
     * bus. Delivery happens later, not before this call returns.
     */
    public void postProgress(final Object o) {
        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                ANRBus.getInstance().post(o);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistering stops the bus from delivering events to a destroyed service and from
        // calling its producers.
        ANRBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service. It only runs as a started
        // service.
        return null;
    }

    @Produce
    public IsConnected produceConnectionStatus() {
        // New IsConnected subscribers get the controller's connection flag as it is at
        // registration time.
        return new IsConnected(mBluetoothController.isIsConnected());
    }

}
