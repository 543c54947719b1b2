/*
 * Parses one JSON packet, given as a string together with its raw bytes, into a model object
 * chosen by the packet's numeric type. JSONPraser checks ercode first and gives up on anything but
 * zero, then switches on type. Each handled case records the type in mType and builds a model from
 * the top-level obdid and fields of the nested data object. getType returns the type recorded by
 * the most recent parse that reached a case, and 0 if none has. The raw bytes are used only for
 * the VIN packet.
 */
package in.selbebex.tools;

import in.selbebex.models.BluetoothAccuState;
import in.selbebex.models.jsons.CleanReceivedJSON;
import in.selbebex.models.jsons.CurrentDTCJSON;
import in.selbebex.models.jsons.DataJson;
import in.selbebex.models.jsons.HistoryDTCJSON;
import in.selbebex.models.jsons.LoginJSON;
import in.selbebex.models.jsons.LogoutJSON;
import in.selbebex.models.jsons.StartTripJSON;
import in.selbebex.models.jsons.StopTripJSON;
import in.selbebex.models.jsons.VinJSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONCodeReceived {
    private static final String LOG_TAG = JSONCodeReceived.class.getSimpleName();

    private static final int ALARM_TYPE_ACCU = 1;

    private static final int NO_ERRORS_CODE = 0;

    public static final int LOGIN_8193 = 8193;
    public static final int RECEIVER_LOGOUT = 8195;
    public static final int CLEAN_1102 = 4354;   // status CLEAN fault codes
    public static final int UPLOAD_HISTORY_DTC = 8200;  //received history fault codes
    public static final int UPLOAD_CURRENT_DTC = 8201;  // received current fault codes
    public static final int RECEIVED_ALARM_ENABLED = 8202;  //turn on alarm service
    public static final int RECEIVED_ALARM_DISABLED = 8203; //turn off alarm service
    public static final int RECEIVER_START_TRIP = 8204;  //receiver start trip data
    public static final int RECEIVER_STOP_TRIP = 8205;  //stop trip data

    public static final int RECEIVED_REAL_TIME_UPLOAD = 8206; //realtime upload
    public static final int RECEIVER = 39321;  //receiver
    public static final int SEND_ALARM_SETTINGS = 4355;

    public static final int RECEIVER_CONSUMPTION_PARAMETERS = 8712; //receiver parameters fuel consumption
    public static final int RECEIVER_VIN = 8727; //VIN of the car

    /**
     * The string is only stored here. Parsing happens on each JSONPraser call, so a bad string
     * fails only there.
     */
    private String mJsonString;
    private byte[] mBytes;
    private int mType;

    public JSONCodeReceived(String jsonString, byte[] bytes) {
        this.mJsonString = jsonString;
        this.mBytes = bytes;
    }

    /**
     * Returns null for a nonzero ercode, an unknown type, an unhandled subtype or alarm type, or
     * any missing or malformed field.
     */
    public Object JSONPraser() {
        try {
            JSONObject jsonObject = new JSONObject(mJsonString);

            int ercode;
            // getInt throws JSONException when ercode is absent or not numeric, which ends in the
            // catch and a null result.
            ercode = jsonObject.getInt(JSONCodeConstants.ERCODE);
            if (ercode != NO_ERRORS_CODE) {
                return null;
            }
            // Types with no case fall out of the switch to the final null, and mType keeps its
            // previous value.
            switch (jsonObject.getInt(JSONCodeConstants.TYPE)) {
                case LOGIN_8193: { // login
                    mType = LOGIN_8193;
                    JSONObject objectLogin = jsonObject.getJSONObject(JSONCodeConstants.DATA);
                    // time and lasttripid come from data. For example,
                    // {"ercode":0,"type":8193,"obdid":"X","data":{"time":5,"lasttripid":7}} gives
                    // LoginJSON(0, "X", 8193, 5, 7).
                    LoginJSON login = new LoginJSON(ercode, jsonObject.getString(JSONCodeConstants.OBDID), mType, objectLogin.getInt(JSONCodeConstants.TIME), objectLogin.getInt(JSONCodeConstants.LASTTRIPID));
                    return login;
                }
                case RECEIVER_LOGOUT: { //logout
                    mType = RECEIVER_LOGOUT;
                    LogoutJSON logout = new LogoutJSON(jsonObject.getString(JSONCodeConstants.OBDID));
                    return logout;
                }
                case RECEIVER: {
                    mType = RECEIVER;
                    JSONObject objectReceiver = jsonObject.getJSONObject(JSONCodeConstants.DATA);
                    // The nested type chooses the subtype. Any other value breaks out and returns
                    // null, even though mType now holds RECEIVER.
                    if (objectReceiver.getInt(JSONCodeConstants.TYPE) == CLEAN_1102) {
                        return new CleanReceivedJSON(jsonObject.getString(JSONCodeConstants.OBDID), CLEAN_1102, mType, objectReceiver.getInt(JSONCodeConstants.FLAG));
                    }
                    break;
                }
                case RECEIVED_ALARM_ENABLED: {
                    mType = RECEIVED_ALARM_ENABLED;
                    int alarmtypeEnabled = jsonObject.getJSONObject(JSONCodeConstants.DATA).getInt("alarmtype");
                    // Only alarmtype 1 produces a BluetoothAccuState: true in this enabled case,
                    // false in the disabled case. Any other alarm type returns null.
                    if (alarmtypeEnabled == 1) {
                        return new BluetoothAccuState(true);
                    }
                    break;
                }
                case RECEIVED_ALARM_DISABLED: {
                    mType = RECEIVED_ALARM_DISABLED;
                    int alarmtypeDisabled = jsonObject.getJSONObject(JSONCodeConstants.DATA).getInt("alarmtype");
                    if (alarmtypeDisabled == 1) {
                        return new BluetoothAccuState(false);
                    }
                    break;
                }
                case RECEIVED_REAL_TIME_UPLOAD: {  //rpm
                    mType = RECEIVED_REAL_TIME_UPLOAD;
                    JSONObject dataJsonObject = jsonObject.getJSONObject(JSONCodeConstants.DATA);
                    // Only rpm is read from data.
                    return new DataJson(dataJsonObject.getInt(JSONCodeConstants.RPM), jsonObject.getString(JSONCodeConstants.OBDID));
                }
                case RECEIVER_START_TRIP: {//start trip
                    mType = RECEIVER_START_TRIP;
                    JSONObject objectReceiverStartTrip = jsonObject.getJSONObject(JSONCodeConstants.DATA);
                    return new StartTripJSON(jsonObject.getString(JSONCodeConstants.OBDID), RECEIVER_START_TRIP, objectReceiverStartTrip.getInt(JSONCodeConstants.TIME), objectReceiverStartTrip.getInt(JSONCodeConstants.PACKNUM), objectReceiverStartTrip.getInt(JSONCodeConstants.TRIPID));
                }
                case RECEIVER_STOP_TRIP: {  //stop trip
                    mType = RECEIVER_STOP_TRIP;
                    JSONObject objectReceiverStopTrip = jsonObject.getJSONObject(JSONCodeConstants.DATA);
                    // Stop trip adds mileage as an int and fuelconsumption as a double to the
                    // start-trip fields. Any one of them missing fails the whole packet.
                    return new StopTripJSON(jsonObject.getString(JSONCodeConstants.OBDID), RECEIVER_STOP_TRIP, objectReceiverStopTrip.getInt(JSONCodeConstants.TIME), objectReceiverStopTrip.getInt(JSONCodeConstants.PACKNUM), objectReceiverStopTrip.getInt(JSONCodeConstants.TRIPID), objectReceiverStopTrip.getInt(JSONCodeConstants.MILEAGE), objectReceiverStopTrip.getDouble(JSONCodeConstants.FUELCONSUMPTION));
                }
                case UPLOAD_HISTORY_DTC: {
                    mType = UPLOAD_HISTORY_DTC;
                    JSONObject objectReceiverUploadHistoryDTC = jsonObject.getJSONObject(JSONCodeConstants.DATA);
                    // The whole packet, re-serialized through jsonObject.toString(), is passed
                    // along with the parsed fields.
                    HistoryDTCJSON dtcjson = new HistoryDTCJSON(ercode, jsonObject.getString(JSONCodeConstants.OBDID), UPLOAD_HISTORY_DTC, objectReceiverUploadHistoryDTC.getInt(JSONCodeConstants.TIME), objectReceiverUploadHistoryDTC.getInt(JSONCodeConstants.TRIPID), objectReceiverUploadHistoryDTC.getInt(JSONCodeConstants.PACKNUM), jsonObject.toString());
                    // fault is read from the top level, not from data, and zero entries are
                    // skipped, so [0, 1234, 0] adds only 1234. A non-numeric entry makes getInt
                    // throw, and the packet returns null.
                    JSONArray jsonArray = jsonObject.getJSONArray("fault");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (jsonArray.getInt(i) != 0) {
                            dtcjson.addDTC(jsonArray.getInt(i));
                        }

                    }
                    return dtcjson;
                }
                case UPLOAD_CURRENT_DTC: {
                    mType = UPLOAD_CURRENT_DTC;
                    JSONObject objectReceiverUploadCurrentDTC = jsonObject.getJSONObject(JSONCodeConstants.DATA);
                    CurrentDTCJSON current = new CurrentDTCJSON(ercode, jsonObject.getString(JSONCodeConstants.OBDID), UPLOAD_CURRENT_DTC, objectReceiverUploadCurrentDTC.getInt(JSONCodeConstants.TIME), objectReceiverUploadCurrentDTC.getInt(JSONCodeConstants.TRIPID), objectReceiverUploadCurrentDTC.getInt(JSONCodeConstants.PACKNUM), jsonObject.toString());
                    // Same layout and zero filtering as the history case.
                    JSONArray jsonArray = jsonObject.getJSONArray("fault");
                    for (int i = 0; i < jsonArray.length(); i++) {  //array length
                        if (jsonArray.getInt(i) != 0) {
                            current.addDTC(jsonArray.getInt(i));
                        }
                    }
                    return current;
                }
                case RECEIVER_VIN: {
                    mType = RECEIVER_VIN;
                    // Built from the raw bytes rather than from JSON fields, so no data object is
                    // read.
                    return new VinJSON(mBytes, true);
                }
            }
        } catch (JSONException e) {
            // malformed packets are ignored
        }
        // Reached for a nonzero ercode, an unknown type, an unhandled subtype and any
        // JSONException alike. The return value alone cannot tell these apart.
        return null;
    }

    public int getType() {
        return mType;
    }
}
