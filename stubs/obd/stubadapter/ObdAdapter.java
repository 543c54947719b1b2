// A stand-in for the OBD adapter: plays the Bluetooth OBD dongle over Robolectric's ShadowBluetoothSocket pipes.
package stubadapter;

import android.bluetooth.BluetoothSocket;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The adapter's side of one RFCOMM session. It keeps every frame the app sends, answers the app's
 * VIN request with its VIN, and sends the frames it is given.
 *
 * <p>Frames it sends: "$$", total length (2 bytes, little-endian), device id (20 bytes), type (2
 * bytes, big-endian), payload, CRC-16/CCITT of all that (poly 0x1021, init 0xFFFF, low byte
 * first), 0D 0A. Payloads, numbers unsigned and big-endian (the same layout as
 * stubs/protocol/protocol.c, which decodes them):
 * <pre>
 *   0x2001 login         time u32, lasttripid u32
 *   0x2008 history DTC   time u32, tripid u32, packnum u16, one u16 per fault code
 *   0x200A / 0x200B      alarm on / off: alarmtype u8 (1 = battery)
 *   0x200E live data     rpm u16
 *   0x2217 VIN           the VIN as ASCII text
 * </pre>
 * Frames it reads from the app: "@@", total length (2 bytes, little-endian), the rest.
 */
public class ObdAdapter {

    public static final int LOGIN = 0x2001;
    public static final int HISTORY_DTC = 0x2008;
    public static final int ALARM_ON = 0x200A;
    public static final int ALARM_OFF = 0x200B;
    public static final int LIVE_DATA = 0x200E;
    public static final int VIN = 0x2217;

    private static final int ALARM_TYPE_BATTERY = 1;
    private static final byte[] END = new byte[0];

    private final String mObdId;
    private final BlockingQueue<byte[]> mOutgoing = new LinkedBlockingQueue<>();
    private final List<byte[]> mReceived = new ArrayList<>();
    private volatile String mVin;
    private Thread mWriter;
    private Thread mReader;

    /**
     * An adapter with the given id (20 ASCII characters) that answers VIN requests with vin.
     */
    public ObdAdapter(String obdId, String vin) {
        mObdId = obdId;
        mVin = vin;
    }

    /**
     * Starts playing the adapter on the app's socket; its threads live until {@link #close()}.
     */
    public void attach(BluetoothSocket socket) {
        final ShadowBluetoothSocket shadow = Shadow.extract(socket);
        mWriter = new Thread(new Runnable() {
            @Override
            public void run() {
                write(shadow.getInputStreamFeeder());
            }
        }, "obd-adapter-out");
        mReader = new Thread(new Runnable() {
            @Override
            public void run() {
                read(new DataInputStream(shadow.getOutputStreamSink()));
            }
        }, "obd-adapter-in");
        mWriter.start();
        mReader.start();
    }

    /**
     * Sends the login frame.
     */
    public void sendLogin(long time, long lastTripId) {
        send(frame(mObdId, LOGIN, ByteBuffer.allocate(8).putInt((int) time).putInt((int) lastTripId).array()));
    }

    /**
     * Sends live data with the engine's rpm.
     */
    public void sendRpm(int rpm) {
        send(frame(mObdId, LIVE_DATA, ByteBuffer.allocate(2).putShort((short) rpm).array()));
    }

    /**
     * Sends the battery alarm, on or off.
     */
    public void sendBatteryAlarm(boolean on) {
        send(frame(mObdId, on ? ALARM_ON : ALARM_OFF, new byte[] {ALARM_TYPE_BATTERY}));
    }

    /**
     * Sends stored (history) error codes, each as the two bytes of its number (0x0133 = P0133).
     */
    public void sendErrorCodes(long time, long tripId, int... codes) {
        ByteBuffer payload = ByteBuffer.allocate(10 + 2 * codes.length).putInt((int) time).putInt((int) tripId).putShort((short) 1);
        for (int code : codes) {
            payload.putShort((short) code);
        }
        send(frame(mObdId, HISTORY_DTC, payload.array()));
    }

    /**
     * Sends the VIN frame.
     */
    public void sendVin(String vin) {
        send(frame(mObdId, VIN, vin.getBytes(StandardCharsets.US_ASCII)));
    }

    /**
     * Sends raw bytes as they are, in one write.
     */
    public void send(byte[] bytes) {
        mOutgoing.add(bytes);
    }

    /**
     * Waits until the app has sent at least count frames (or timeoutMillis passed) and returns
     * those received so far.
     */
    public List<byte[]> awaitReceived(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (mReceived) {
            while (mReceived.size() < count && System.currentTimeMillis() < end) {
                mReceived.wait(Math.max(1, end - System.currentTimeMillis()));
            }
            return new ArrayList<>(mReceived);
        }
    }

    /**
     * Ends the session: closes the adapter's side of the link, so the app reads the end of the
     * stream, and stops both threads.
     */
    public void close() throws InterruptedException {
        mOutgoing.add(END);
        mWriter.join(5000);
        mReader.interrupt();
        mReader.join(5000);
    }

    /**
     * An adapter frame of the given type and payload from the adapter with id obdId.
     */
    public static byte[] frame(String obdId, int type, byte[] payload) {
        int length = 4 + 20 + 2 + payload.length + 2 + 2;
        ByteBuffer frame = ByteBuffer.allocate(length);
        frame.put((byte) '$').put((byte) '$').put((byte) length).put((byte) (length >> 8));
        frame.put(ByteBuffer.allocate(20).put(obdId.getBytes(StandardCharsets.US_ASCII)).array());
        frame.putShort((short) type).put(payload);
        int crc = crc(frame.array(), length - 4);
        frame.put((byte) crc).put((byte) (crc >> 8)).put((byte) 0x0D).put((byte) 0x0A);
        return frame.array();
    }

    private static int crc(byte[] bytes, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= (bytes[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = ((crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1) & 0xFFFF;
            }
        }
        return crc;
    }

    private void write(OutputStream out) {
        try {
            for (byte[] bytes = mOutgoing.take(); bytes != END; bytes = mOutgoing.take()) {
                out.write(bytes);
                out.flush();
            }
            out.close();
        } catch (IOException | InterruptedException e) {
            // the session is over
        }
    }

    private void read(DataInputStream in) {
        try {
            while (true) {
                byte[] head = new byte[4];
                in.readFully(head);
                byte[] frame = new byte[(head[2] & 0xFF) | (head[3] & 0xFF) << 8];
                System.arraycopy(head, 0, frame, 0, 4);
                in.readFully(frame, 4, frame.length - 4);
                synchronized (mReceived) {
                    mReceived.add(frame);
                    mReceived.notifyAll();
                }
                if (frame[24] == 0x22 && frame[25] == 0x17 && mVin != null) {
                    sendVin(mVin);
                }
            }
        } catch (IOException e) {
            // the app closed its side
        }
    }
}
