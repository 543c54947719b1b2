/*
 * Manages a Bluetooth link to an OBD device on behalf of a SelbebexService. It discovers and pairs
 * devices, opens an RFCOMM socket, reads framed packets and sends protocol commands. init must run
 * first, because it sets the service, adapter, preferences and delay handler that every other
 * method relies on. After connectAsync succeeds, a loop on the injected executor reads packets
 * with getCurrentResponse, turns them into JSON through the native helper and dispatches them by
 * type in supportRecivedJSONCode. That method caches VIN and DTC results and posts them through
 * the service. Connection state lives in flags shared between executor tasks and callers.
 */
package in.selbebex.controllers;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.Tracker;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.squareup.otto.Subscribe;
import com.calsavan.Application.JSonNative;

import in.selbebex.Api;
import in.selbebex.SelbebexApplication;
import in.selbebex.SelbebexService;
import in.selbebex.Constants;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.CreateErrorsRequest;
import in.selbebex.models.BluetoothAccuState;
import in.selbebex.models.ObdType;
import in.selbebex.models.StopDiscovery;
import in.selbebex.models.communication.ConnectedACLIntent;
import in.selbebex.models.communication.Connecting;
import in.selbebex.models.communication.ConnectionFailed;
import in.selbebex.models.communication.ConnectionSuccess;
import in.selbebex.models.communication.Disconnect;
import in.selbebex.models.communication.DisconnectedACLIntent;
import in.selbebex.models.communication.FoundDevices;
import in.selbebex.models.communication.GetCurrentDTCJSON;
import in.selbebex.models.communication.GetFoundDevices;
import in.selbebex.models.communication.GetHistoryDTCJSON;
import in.selbebex.models.communication.GetLastTime;
import in.selbebex.models.communication.GetStatusConnection;
import in.selbebex.models.communication.GetVinJSON;
import in.selbebex.models.communication.LastTime;
import in.selbebex.models.communication.SendRequestVin;
import in.selbebex.models.communication.StartConnecting;
import in.selbebex.models.communication.StartRecordingTrip;
import in.selbebex.models.communication.StartSearchDevices;
import in.selbebex.models.communication.StartSearchingIntent;
import in.selbebex.models.communication.StopRecordingTrip;
import in.selbebex.models.communication.StopSearching;
import in.selbebex.models.communication.StopSearchingIntent;
import in.selbebex.models.communication.UpdateData;
import in.selbebex.models.jsons.CurrentDTCJSON;
import in.selbebex.models.jsons.DataJson;
import in.selbebex.models.jsons.HistoryDTCJSON;
import in.selbebex.models.jsons.LoginJSON;
import in.selbebex.models.jsons.StartTripJSON;
import in.selbebex.models.jsons.StopTripJSON;
import in.selbebex.models.jsons.VinJSON;
import in.selbebex.obd.data.setting.FuelConsumptionObdData;
import in.selbebex.obd.protocol.DefaultMonitorLoginProtocol;
import in.selbebex.obd.protocol.DefaultReadAlarmParametersProtocol;
import in.selbebex.obd.protocol.DefaultReadCarVinCode;
import in.selbebex.obd.protocol.DefaultSetDeviceTimeProtocol;
import in.selbebex.obd.protocol.DefaultSetFuelConsumptionParameters;
import in.selbebex.tasks.SendErrorsTask;
import in.selbebex.tasks.UpdateVinTask;
import in.selbebex.tools.ConnectionAnalyticsHelper;
import in.selbebex.tools.ErrorsDbHelper;
import in.selbebex.tools.JSONCodeReceived;
import in.selbebex.tools.UserPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

public class BluetoothCommunicationController {
    private static final int HEADER_BYTES = 2;
    private static final int LENGTH_BYTES= 2;
    private BluetoothAdapter mBluetoothAdapter;
    private List<BluetoothDevice> mBluetoothDevices=new ArrayList<BluetoothDevice>();
    private Context mContext;
    private InputStream mInputStream;
    private OutputStream mOutputStream;
    private BluetoothSocket mSocket;
    /**
     * Volatile because the read loop in connectedInputAsync polls it on an executor thread while
     * disconnect and the ACL handlers clear it from other threads; once it is false, the loop
     * exits after its current read.
     */
    private volatile boolean mIsConnected=false;
    /**
     * True while discovery is wanted. Set when discovery starts and cleared by connectAsync and
     * stopSearching; stopSearchingIntent checks it before restarting discovery.
     */
    private boolean mSearching=true;
    private VinJSON mVinJSON;
    private CurrentDTCJSON mCurrentDTCJSON;
    private HistoryDTCJSON mHistoryDTCJSON;
    private Handler mDelayHandler;
    private ErrorsDbHelper mErrorHelper;
    /**
     * Ensures the device clock is set at most once from actionLogin; nothing in this class resets
     * it, so later logins skip that first command.
     */
    private boolean setTime=false;
    private String lastTime="";
    /**
     * Whether connecting is allowed. initializeBluetoothAdapter sets it false when there is no
     * adapter or it is disabled, and tryStartConnecting refuses to start while it is false.
     */
    private boolean mState=true;
    private BluetoothDevice mBluetoothDevice;
    private String mObdId;
    /**
     * Set only inside the synchronized tryStartConnecting, so at most one connection attempt runs
     * at a time; cleared on success, failure or disconnect.
     */
    private volatile boolean mIsConnecting=false;
    /**
     * Set by a user disconnect and cleared after the next successful connection; while it is true,
     * foundDevice and disconnectedACLIntent do not reconnect on their own.
     */
    private boolean mIsCancelled=false;
    private Tracker mTracker;
    private SelbebexService mService;
    private UserPreferences mPreferences;
    private ConnectionAnalyticsHelper mAnalyticsHelper;
    private JSonNative mJni;
    private SelbebexApi mApi;
    protected SelbebexApplication mApplication;
    @Inject
    @Named("Executor")
    ListeningExecutorService mExecutor;

    @Inject
    public BluetoothCommunicationController(){

    }

    /**
     * The order matters: mService must be assigned before initializeBluetoothAdapter and
     * getStatusConnection, which use it. The Handler is bound to the calling thread's looper, so
     * timer callbacks from setTime run on that thread. The tracker cast requires the application
     * context to be a SelbebexApplication.
     */
    public void init(SelbebexService service) {
        mApplication=SelbebexApplication.fromApplication(service.getApplication());
        mService=service;
        mJni=new JSonNative();
        mApi=Api.getInstance();
        initializeBluetoothAdapter();
        checkUserData();
        getStatusConnection(null);
        mErrorHelper = new ErrorsDbHelper(service.getApplicationContext());
        mContext=service.getApplicationContext();
        mPreferences=new UserPreferences(mContext);
        mAnalyticsHelper=new ConnectionAnalyticsHelper(mContext);
        mDelayHandler=new Handler();
        mTracker=((SelbebexApplication) mContext).getTracker();
    }

    private void checkUserData() {
    }

    @SuppressLint("NewApi")
    private void initializeBluetoothAdapter() {
        // BluetoothManager is only available from API 18 onward, so older versions fall back to
        // the static default adapter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            final BluetoothManager bluetoothManager = (BluetoothManager) mService.getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = bluetoothManager.getAdapter();
        } else {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        mState=mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();

    }

    /**
     * getting current response
     */
    private byte [] getCurrentResponse() throws IOException {
        // A packet starts with a 4-byte header: two '$' marker bytes and a little-endian total
        // length that includes the header. The method returns the whole packet with the header
        // copied back in, or null for a short read, a wrong marker or an impossible length.
        byte [] header = new byte[4];
        byte [] value;
        // A single read may return fewer than 4 bytes; those bytes are consumed and dropped, and
        // the caller gets null.
        int i = mInputStream.read(header);
        if(i < 4) { //Not a real command or broken - ignore and continue
            value = null;
        } else if(header[0] != '$' || header[1] != '$'){ //this is not a right command or broken - ignore and continue
            value = null; //Did not receive complete data packet in right order
        } else {
            // For example, header bytes 0x1A and 0x00 give 0x00*256 + 0x1A = 26, so 22 more bytes
            // are read. The short cast turns any value of 32768 or more negative, and the check
            // below rejects it.
            int length = (short) ((header[3] & 0xff) * 256 + (header[2] & 0xff)); //total length of msg, little endian
            if (length < header.length) { //length shorter than header - broken, ignore and continue
                return null;
            }
            value = new byte[length];
            value[0] = header[0];
            value[1] = header[1];
            value[2] = header[2];
            value[3] = header[3];
            // Reads one byte at a time until the declared length is filled. End of stream throws,
            // which ends the read loop in connectedInputAsync.
            for (int x = 4; x < length; x++) { //from 4th byte to end get all data
                int next = mInputStream.read();
                if (next == -1) {
                    throw new IOException("End of stream");
                }
                value[x] = (byte)next;
            }
        }
        return value;
    }

    /**
     * get input output buffers
     */
    private void getInputOutputStreams(BluetoothSocket socket){
        // If either stream cannot be obtained the failure is swallowed, and the field keeps its
        // previous value, possibly null.
        try {
            mInputStream = socket.getInputStream();
            mOutputStream = socket.getOutputStream();
        } catch (IOException e) {
        }

    }

    /**
     * start listen messages from obd2
     */
    public void connectedInput(){
        // Submits the blocking read loop to the shared executor. The streams must already be set
        // by getInputOutputStreams, because the loop reads mInputStream straight away.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                connectedInputAsync();
            }
        });
    }

    /**
     * Async function listen from obd2.
     */
    private void connectedInputAsync(){
        // Each packet is dispatched on this same thread, including null packets from
        // getCurrentResponse. Any IOException from the stream, such as a closed socket after
        // disconnect, ends the loop.
        while(mIsConnected){
            byte[] response = null;
            try {
                response = getCurrentResponse();

                supportRecivedJSONCode(response);
            } catch (IOException e) {
                break;
            }
        }
    }

    public void connectedOutput(final byte[] output){
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                connectedOutputAsync(output);

            }
        });

    }

    /**
     * Writes the bytes unchanged. A null array is skipped, and write errors are swallowed, so
     * callers get no sign of failure.
     */
    public void connectedOutputAsync(byte[] output){
        try {
            if (output != null) {
                mOutputStream.write(output);
            }
        } catch (IOException e) {
        }
    }

    /**
     * Login command, set all action after login.
     */
    private void actionLogin(Object jsonParser) {
        // Handles the device's login packet: it records the device id and reported time, then
        // queues the startup command sequence.
        LoginJSON loginJSON=((LoginJSON) jsonParser);
        mObdId = loginJSON.getObdId();
        long lastTime=loginJSON.getTime();
        Calendar calendar=Calendar.getInstance();
        // The login time is in seconds since the epoch, so it is multiplied by 1000 for Calendar;
        // for example, 1000 becomes 1,000,000 ms.
        calendar.setTimeInMillis(lastTime*1000);
        this.lastTime ="odebrany czas: "+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
        mService.postProgress(new LastTime(this.lastTime));

        // Every outgoing protocol object below is built from this padded 20-character id.
        String obdId = nullToDefault(mObdId);
        // Sends the device-time command only for the first login in this controller's lifetime;
        // the periodic refresh afterwards comes from startTimer.
        if (!setTime) {
            DefaultSetDeviceTimeProtocol setDeviceTimeProtocol = new DefaultSetDeviceTimeProtocol(obdId);
            connectedOutput(setDeviceTimeProtocol.toBytes());
            setTime = true;
        }
        DefaultReadAlarmParametersProtocol readParameters = new DefaultReadAlarmParametersProtocol(obdId);
        connectedOutput(readParameters.toBytes());

        DefaultMonitorLoginProtocol monitorLoginProtocol = new DefaultMonitorLoginProtocol(obdId);
        connectedOutput(monitorLoginProtocol.toBytes());

        DefaultReadCarVinCode readVin = new DefaultReadCarVinCode(obdId);
        connectedOutput(readVin.toBytes());
        DefaultSetFuelConsumptionParameters fuelConsumptionParameters = new DefaultSetFuelConsumptionParameters(obdId, (byte) -96, FuelConsumptionObdData.FuelType.GAS);
        connectedOutput(fuelConsumptionParameters.toBytes());
        // Starts the periodic time refresh. It only starts while connected and if no refresh chain
        // is already running.
        startTimer();
    }

    /**
     * Left-pads the id with NUL characters to 20 characters, treating null as empty. For example,
     * "ABC" becomes 17 NULs followed by "ABC", and null becomes 20 NULs. Ids of 20 or more
     * characters are returned unchanged.
     */
    private String nullToDefault(String id) {
        String obdId = id;
        if (obdId == null) {
            obdId = "";
        }
        StringBuilder sb = new StringBuilder(20);
        for (int i = obdId.length(); i < 20; i++) {
            sb.append('\0');
        }
        sb.append(obdId);
        return sb.toString();
    }
    private void actionUploadCurrentDTC(Object jsonParser) {
        mCurrentDTCJSON = (CurrentDTCJSON) jsonParser;
        mService.postProgress(mCurrentDTCJSON);
    }

    /**
     * Each historical code is upserted in the local errors database under the report time, passed
     * as a string. Only a non-empty list is uploaded for the user's current car and posted to
     * listeners.
     */
    private void actionUploadHistoryDTC(Object jsonParser) {
        mHistoryDTCJSON=(HistoryDTCJSON) jsonParser;

        String date = String.valueOf(mHistoryDTCJSON.getTime());
        List<String> errorList = new ArrayList<String>();
        for(int errorInt : mHistoryDTCJSON.getDTCList()) {
            String code = getErrorCode(errorInt);
            mErrorHelper.updateOrInsertError(code, date, false);
            errorList.add(code);
        }
        if(errorList.size() > 0) {
            SendErrorsTask task = new SendErrorsTask(mContext);
            task.setParams(mApi, mPreferences.getUserCurrentCarId(), new CreateErrorsRequest.ErrorReports(errorList)).execute();
            mService.postProgress(mHistoryDTCJSON);
        }
    }

    /**
     * converting error string received in JSON to error Code.
     */
    private String getErrorCode(int errorInt){
        // Builds a diagnostic code from the top two hex digits: below 0x40 gives P plus all four
        // digits; 0x40–0x7F gives C, 0x80–0xBF gives B, and 0xC0 and above gives U, each with that
        // prefix range subtracted. For example, 0x0133 gives "P0133" and 0x4123 gives 65-64=1, so
        // "C0123".
        String code1="";
        String code=Integer.toHexString(errorInt).toUpperCase();
        // Short hex strings are padded so both substrings below exist; for example, 0x133 gives
        // "133", which becomes "0133".
        if(code.length()<4){
            // left-pad the hex value with zeros to 4 digits
            code="0000".substring(code.length())+code;
        }
        String code2, code3, code4;
        code2=code.substring(0,2);
        int prefixInt=Integer.parseInt(code2,16);
        code3=code.substring(2,4);
        if(prefixInt<64) code1=String.format("P%s",code);
        else if (prefixInt<128){
            code=String.format("%02X",prefixInt-64);
            code1=String.format("C%s%s",code,code3);
        } else if (prefixInt<192){
            code=String.format("%02X",prefixInt-128);
            code1=String.format("B%s%s",code,code3);
        } else {
            code=String.format("%02X",prefixInt-192);
            code1=String.format("U%s%s",code,code3);
        }
        return code1;
    }

    /**
     * Converts the raw packet to a JSON string through the native helper, parses it, and routes
     * the parsed object by its packet type. Start-trip and stop-trip packets are only cast, and
     * unknown types are ignored.
     */
    private void supportRecivedJSONCode(byte[] response) {
        String sJson=mJni.ByteToJSON(response);
        JSONCodeReceived jsonCodeReceived = new JSONCodeReceived(sJson,response);
        Object jsonParser=jsonCodeReceived.JSONPraser();
        int type=jsonCodeReceived.getType();
        switch (type){
            case JSONCodeReceived.LOGIN_8193:
                actionLogin(jsonParser);
                break;
            case JSONCodeReceived.UPLOAD_CURRENT_DTC:
                actionUploadCurrentDTC(jsonParser);
                break;
            case JSONCodeReceived.UPLOAD_HISTORY_DTC:
                actionUploadHistoryDTC(jsonParser);
                break;
            case JSONCodeReceived.RECEIVER_START_TRIP:
                StartTripJSON startTripJSON=(StartTripJSON)jsonParser;
                break;
            case JSONCodeReceived.RECEIVER_STOP_TRIP:
                StopTripJSON endTripJSON=(StopTripJSON)jsonParser;
                break;
            case JSONCodeReceived.RECEIVED_REAL_TIME_UPLOAD:
                DataJson dataJson=(DataJson)jsonParser;
                if(dataJson != null){
                    String obdId = dataJson.getObdId();
                    // Stores the device id and analytics event only when no id is saved yet or the
                    // saved id differs from this packet's, so repeated real-time packets from the
                    // same device do not log again.
                    if((mPreferences != null && mPreferences.getObdId() == null) || (mPreferences != null && !mPreferences.getObdId().equals(obdId))){
                        mAnalyticsHelper.createConnectionEvent(mTracker, obdId, ConnectionAnalyticsHelper.CONNECTION_KIND.CONNECT);
                        mPreferences.edit().setObdId(obdId).setObdType(ObdType.BLUETOOTH_CONNECTED).commit();
                    }
                    mService.postProgress(new UpdateData(dataJson.getRpm()));
                }
                break;
            // No break here: alarm-enabled packets fall through to the disabled case, because both
            // are parsed to BluetoothAccuState and posted the same way.
            case JSONCodeReceived.RECEIVED_ALARM_ENABLED:

            case JSONCodeReceived.RECEIVED_ALARM_DISABLED:
                BluetoothAccuState accu = (BluetoothAccuState)jsonParser;
                if(accu != null){
                    mService.postProgress(accu);
                }

                break;
            case JSONCodeReceived.RECEIVER_VIN:
                mVinJSON = (VinJSON)jsonParser;
                // When the VIN is reported as empty or unsupported, a new VIN read is requested.
                // The result is still cached and posted below either way.
                if(mVinJSON.getVinStatus().equals("empty vin")){
                    repeatVinNotSupport();
                } else if(mVinJSON.getVinStatus().equals("not supported")){
                    repeatVinNotSupport();
                }
                String vin = mVinJSON.getVin();
                if(vin != null && !TextUtils.isEmpty(vin)) {
                    UpdateVinTask task = new UpdateVinTask(mContext);
                    task.setParams(vin).execute();
                }
                mService.postProgress(mVinJSON);
                break;
            default:
                break;
        }
    }

    /**
     * mRunSetTimer keeps a second self-rescheduling chain from starting while one is already
     * running.
     */
    public void startTimer() {
        if(!mRunSetTimer) {
            if(isIsConnected()) {
                setTime();
                mRunSetTimer = true;
            }
        }
    }

    boolean  mRunSetTimer = false;
    /**
     * Posts itself again every 9500 ms and sends a device-time command each time. The chain stops
     * as soon as it sees the link down, and clears mRunSetTimer so the next login can start a new
     * one.
     */
    public void setTime(){
        mDelayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!isIsConnected()){
                    mRunSetTimer = false;
                    return;
                }
                // The next run is scheduled before the command is sent, so the interval does not
                // depend on how long the send takes.
                setTime();
                connectedOutput(new DefaultSetDeviceTimeProtocol(nullToDefault(mObdId)).toBytes());

            }
        }, 9500);
    }

    /**
     * Does nothing while connected or already discovering. Bonded devices are posted first, so
     * known devices appear before discovery returns any.
     */
    public void startSearchDevices(StartSearchDevices s){
            if(mBluetoothAdapter!=null&&!mBluetoothAdapter.isDiscovering()&&!mIsConnected){
                addBondedDevices();
                mSearching=true;

                mBluetoothAdapter.startDiscovery();
            }

    }
    private void addBondedDevices(){

        Set<BluetoothDevice> bDevices=mBluetoothAdapter.getBondedDevices();
        for(BluetoothDevice bluetoothDevice:bDevices){
            mService.postProgress(bluetoothDevice);
        }
    }
    /**
     * Re-requests the VIN. sendAskVin does nothing until a login has supplied an id and a socket
     * exists.
     */
    public void repeatVinNotSupport() {
        sendAskVin(null);
    }
    /**
     * Connect to chose device.
     */
    public void connect(final BluetoothDevice bluetoothDevice){
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                connectAsync(bluetoothDevice);
            }
        });
    }

    /**
     * Synchronized, so the check and the set happen as one step; when two callers race, only one
     * gets true.
     */
    private synchronized boolean tryStartConnecting(){
        if(mState&&!mIsConnecting){
            mIsConnecting=true;
            return true;
        }
        return false;
    }

    /**
     * Undoes the connecting state on both the controller and the service, then reports failure.
     * Every failure path in connectAsync ends here.
     */
    private void connectFailed(){
        mIsConnecting=false;
        mService.setIsConnecting(false);
        mService.postProgress(new ConnectionFailed());
    }

    /**
     * Runs on an executor thread. It first tries an insecure RFCOMM socket to the serial-port
     * UUID, and if that connect fails it closes that socket and retries on a socket made
     * reflectively for channel 1. Only after one of them connects does it update flags, open
     * streams and start the read loop.
     */
    public void connectAsync(BluetoothDevice bluetoothDevice){
        if(tryStartConnecting()){
            mService.setIsConnecting(true);
            mSearching=false;

            BluetoothSocket temp = null;
            try {

                // Getting socket by specific UUID.
                temp=bluetoothDevice.createInsecureRfcommSocketToServiceRecord(Constants.SERIAL_PORT_PROFILE_UUID);
            } catch (Exception e){
                Crashlytics.logException(new Exception("Exception while creating socket "+e));
            }
            assert temp != null;
            if (temp == null) {
                connectFailed();
                return;
            }
            try {

                // Discovery is cancelled before connecting, because an ongoing inquiry slows down
                // or disturbs RFCOMM connections on Android.
                mBluetoothAdapter.cancelDiscovery();

                temp.connect();
            } catch (IOException e) {
                Crashlytics.logException(new Exception("Exception while connecting to first socket "+e));
                try {
                    try {
                        temp.close();
                    } catch (IOException e3) {
                        //silent
                    }
                    temp= getFallbackSocket(temp);
                    try {
                        temp.connect();

                    } catch (IOException e1) {
                        try {
                            temp.close();
                        } catch (IOException e2) {
                            connectFailed();
                            return;
                        }
                        connectFailed();
                        return;
                    }
                } catch (FallbackException e1) {
                    Crashlytics.logException(new Exception("Exception while connecting to fallback socket "+e1));
                    connectFailed();
                    return;
                }
            }
            // Success path. The streams must be taken from the socket before connectedInput starts
            // the read loop.
            mIsConnected=true;
            mIsConnecting=false;

            mIsCancelled=false;
            mSocket=temp;
            connected();
            getInputOutputStreams(temp);
            connectedInput();

            mService.postProgress(new StartRecordingTrip());
            // The saved address and name are what foundDevice and startSearchingIntent compare
            // against to reconnect automatically.
            mPreferences.edit().setDeviceId(bluetoothDevice.getAddress()).setDeviceName(bluetoothDevice.getName()).commit();
            mService.showTripNotification();
            mService.postProgress(new GetVinJSON());
        }
    }

    private void connected(){
        mService.postProgress(new ConnectionSuccess());
        if(mPreferences != null && mPreferences.getObdId() != null){
            mAnalyticsHelper.createConnectionEvent(mTracker, mPreferences.getObdId(), ConnectionAnalyticsHelper.CONNECTION_KIND.CONNECT);
        }
    }

    private void disconnected(){
        mService.postProgress(new ConnectionFailed());
        if(mPreferences != null && mPreferences.getObdId() != null){
            mAnalyticsHelper.createConnectionEvent(mTracker, mPreferences.getObdId(), ConnectionAnalyticsHelper.CONNECTION_KIND.DISCONNECT);
        }
    }

    public static class FallbackException extends Exception {

        public FallbackException(Exception e) {
            super(e);
        }
    }

    /**
     * Getting socket using not safe method.
     * @throws FallbackException
     */
    private BluetoothSocket getFallbackSocket(BluetoothSocket socket) throws FallbackException {
        // Calls the platform's hidden createRfcommSocket(int) on the remote device with channel 1.
        // Any reflection or invocation failure is wrapped in FallbackException, which connectAsync
        // turns into a connection failure.
        try {
            Class<?> clazz = socket.getRemoteDevice().getClass();
            Class<?>[] paramTypes = new Class<?>[] {Integer.TYPE};
            Method m = clazz.getMethod("createRfcommSocket", paramTypes);
            Object[] params = new Object[] {Integer.valueOf(1)};
            return (BluetoothSocket) m.invoke(socket.getRemoteDevice(), params);
        } catch (Exception e) {
            throw new FallbackException(e);
        }

    }
    private BluetoothSocket getSocketByReflection(BluetoothDevice device) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Class<?> clazz = device.getClass();
        Class<?>[] paramTypes = new Class<?>[]{int.class};

        Method m = clazz.getMethod("createRfcommSocket", paramTypes);
        Object[] params = new Object[]{Integer.valueOf(-1)};
        return (BluetoothSocket) m.invoke(device, params);
    }


    /**
     * Pairing runs on the executor, because pairAsync goes on to connect, which is also queued on
     * the executor.
     */
    public void pair(final BluetoothDevice device){
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                pairAsync(device);
            }
        });

    }
    /**
     * Pairing to device
     */
    public void pairAsync(BluetoothDevice device){

        // createBond is looked up by reflection on the device's runtime class. If it cannot be
        // found, the method returns without connecting. After a successful call it cancels
        // discovery and starts connect; if the call throws, it stays silent and does not connect.
        Method createBondMethod=null;
        try {
            createBondMethod = device.getClass().getDeclaredMethod("createBond");
            if(createBondMethod==null){
                return;
            }
        } catch (NoSuchMethodException e) {
            return;

        }

            createBondMethod.setAccessible(true);
            try {
                createBondMethod.invoke(device);
                mBluetoothAdapter.cancelDiscovery();
                connect(device);

        } catch (IllegalAccessException | InvocationTargetException e) {
        }

    }

    /**
     * return found devices
     */
    public void getFoundDevices(GetFoundDevices gfd){
        // Posts the live list that foundDevice adds to; cleanDevicesList empties that same list.
        mService.postProgress(new FoundDevices(mBluetoothDevices));
    }


    public void getHistoricalDTCJSON(GetHistoryDTCJSON his ){
            if(mHistoryDTCJSON!=null){
                mService.postProgress(mHistoryDTCJSON);
            }
    }
    public void getCurrentDTCJSON(GetCurrentDTCJSON his ){
        if(mCurrentDTCJSON!=null){
            mService.postProgress(mCurrentDTCJSON);
        }

    }

    /**
     * Does nothing until a login packet has set mObdId and a socket exists.
     */
    public void sendAskVin(SendRequestVin sv){
        if(mObdId != null && mSocket != null){
            connectedOutput((new DefaultReadCarVinCode(nullToDefault(mObdId))).toBytes());
        }


    }

    /**
     * Stores the target device so the ACL handlers can match their events against it, then pairs,
     * which leads on to connect.
     */
    public void startConnection(StartConnecting message){

        if(message.getBluetoothDevice()!=null && !mIsConnected){
            mService.postProgress(new Connecting());
            mBluetoothDevice = message.getBluetoothDevice();
            pair(message.getBluetoothDevice());
        }

    }

    /**
     * Only devices that pass the name and device-class filter are used. A match with the saved
     * last device starts a connection automatically, unless already connected or the user
     * disconnected. New devices are added once and the whole list is reposted.
     */
    public void foundDevice(BluetoothDevice device){
        if((device != null) && (device.getName() != null) && (device.getName().contains("212")) && (device.getBluetoothClass().getDeviceClass() == 1028)){
            if(device.getAddress().equalsIgnoreCase(mPreferences.getLastDeviceId()) && device.getName().equalsIgnoreCase(mPreferences.getLastDeviceName()) && (!mIsConnected) && (!mIsCancelled)){
                startConnection(new StartConnecting(device));
            }
            if(!mBluetoothDevices.contains(device)){
                mBluetoothDevices.add(device);
                getFoundDevices(null);
            }
        }
    }


    public void getVinJSON(GetVinJSON vin ){
            if(mVinJSON != null) {
                mService.postProgress(mVinJSON);
            }

    }

    public void getLastTime(GetLastTime glt){
            if(glt != null){
                mService.postProgress(new LastTime(this.lastTime));
            }
    }

    /**
     * Reconnects to the remembered device if it is already in the found list; otherwise it starts
     * a fresh discovery. Does nothing while connected or connecting.
     */
    public void startSearchingIntent(StartSearchingIntent ssi){

        if(!mIsConnected&&!mIsConnecting){
            if ((mBluetoothDevices != null))
            {
                for (BluetoothDevice bluetoothDevice : mBluetoothDevices) {
                    if(bluetoothDevice.getAddress()!=null&&bluetoothDevice.getName()!=null
                            &&bluetoothDevice.getAddress().equalsIgnoreCase(mPreferences.getLastDeviceId())&&bluetoothDevice.getName().
                            equalsIgnoreCase(mPreferences.getLastDeviceName()
                            )){
                        startConnection(new StartConnecting(bluetoothDevice));
                        return;
                    }
                }
            }
            mSearching=true;
            mBluetoothAdapter.startDiscovery();
        }


    }
    public void stopDiscovery(StopDiscovery sd){


        if(mBluetoothAdapter!=null&&mBluetoothAdapter.isDiscovering()){
            mBluetoothAdapter.cancelDiscovery();
        }
    }


    public void stopSearchingIntent(StopSearchingIntent ssi){

        // Restarts discovery while searching is still wanted and either the app is in
        // device-search mode, or a device name is remembered and there is no connection.
        if(mSearching&& mBluetoothAdapter!=null&&(mApplication.isModeActivitySearchDevice()||(!mPreferences.getLastDeviceName().equalsIgnoreCase("")&&!mIsConnected))){
            mBluetoothAdapter.startDiscovery();
        }

    }
    public void stopSearching(StopSearching ss){
        mSearching=false;
    }

    /**
     * Clears cached VIN, DTC data and device id when the target device's link comes up, so data
     * from an earlier session is not served before the next login.
     */
    public void connectedACLIntent(ConnectedACLIntent cai){
        if(cai.getBluetoothDevice().equals(mBluetoothDevice)){
            mVinJSON=null;
            mCurrentDTCJSON=null;
            mHistoryDTCJSON=null;
            mObdId=null;
            mService.postProgress(new ConnectionSuccess());
            mService.setIsConnecting(true);

        }
    }

    public void disconnectedACLIntent(DisconnectedACLIntent dai){

        // Events for other devices are ignored. When the target drops, the trip is stopped, and a
        // new search starts unless the user disconnected on purpose.
        if(dai.getBluetoothDevice().equals(mBluetoothDevice)){
            mIsConnected=false;
            mService.postProgress(new ConnectionFailed());

            mService.postProgress(new StopRecordingTrip());
            mService.hideTripNotification();
            if(!mIsCancelled){
                startSearchDevices(null);
            }
        }
    }


    /**
     * The only Otto-subscribed handler here. It is also called directly from init and disconnect
     * to broadcast the current state.
     */
    @Subscribe
    public void getStatusConnection(GetStatusConnection gsc){

        if(mIsConnected){
            mService.postProgress(new ConnectionSuccess());
        } else {
            mService.postProgress(new ConnectionFailed());
        }


    }
    public void closeStreams() throws IOException {
        if (mInputStream != null) mInputStream.close();
        if (mOutputStream != null) mOutputStream.close();
    }
    /**
     * Posts a disconnect event for the stored target device only when the close itself succeeds.
     */
    public void closeSocket(){
        if (mSocket != null) {
            try {
                mSocket.close();
                mService.postProgress(new DisconnectedACLIntent(mBluetoothDevice));
            } catch (IOException e) {
             //silent
            }
        }
    }


    /**
     * Order matters: the flags are cleared first, so the read loop and the time refresh stop and
     * mIsCancelled blocks automatic reconnection. The saved device is then forgotten, and the
     * streams and socket are closed last, which also ends a read that is blocked waiting for data.
     */
    public void disconnect(Disconnect dis){

        stopDiscovery(null);
        mIsConnected=false;
        mIsConnecting=false;
        mIsCancelled=true;
        getStatusConnection(null);
        disconnected();
        mService.postProgress(new StopRecordingTrip());
        mService.hideTripNotification();
        mPreferences.edit().setDeviceId("").setDeviceName("").commit();

        try {
            closeStreams();
            closeSocket();
        } catch (IOException e) {
            //silent
        }


    }
    public void setState(boolean st){
        this.mState=st;
    }
    public void cleanDevicesList(){
        mBluetoothDevices.clear();
    }
    public boolean isIsConnected(){
        return mIsConnected;
    }

    /**
     * Returns the controller's own list rather than a copy, so the caller sees later additions and
     * clears.
     */
    public List<BluetoothDevice> getFoundDevices() {
        return mBluetoothDevices;
    }


}
