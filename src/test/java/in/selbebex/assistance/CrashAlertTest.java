/*
 * Covers crash alert from settings to delivery against a server started for the class. The first
 * test toggles the crash alert switch on the assistance screen, adds an alert contact from a stub
 * contacts provider and deletes it again. It checks the preferences, the list and the server along
 * the way. The other two tests start CrashService with a shadow accelerometer, feed it a jolt and
 * follow the CrashActivity it opens. Left to count down, that activity sends the last posted
 * position and a feed entry; cancelled, it sends nothing, and in both cases a further jolt must
 * open CrashActivity again.
 */
package in.selbebex.assistance;

import static in.selbebex.assistance.AssistanceTestSupport.LAT;
import static in.selbebex.assistance.AssistanceTestSupport.LNG;
import static in.selbebex.assistance.AssistanceTestSupport.idle;
import static in.selbebex.assistance.AssistanceTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import in.selbebex.Api;
import in.selbebex.CrashService;
import in.selbebex.R;
import in.selbebex.activities.CrashActivity;
import in.selbebex.activities.CrashAlertContactActivity;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.models.ObdType;
import in.selbebex.tools.UserPreferences;

import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Crash alert: the switch and the alert contacts (job 4), the automatic alert after a crash
 * (job 5), and cancelling its countdown.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashAlertTest {

    /**
     * Shared by all tests, so the cars and contacts each test creates stay on it until the class
     * ends.
     */
    private static HttpServer sServer;

    /**
     * Set only by startCrashService. JUnit makes a new instance for each test, so this is null in
     * tests that never start the service.
     */
    private ServiceController<CrashService> mService;

    @BeforeClass
    public static void startServer() throws IOException {
        sServer = AssistanceTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AssistanceTestSupport.stopServer(sServer);
    }

    @After
    public void finish() {
        AssistanceTestSupport.finishAll();
        // Destroys the service only when this test created it; calling destroy on a null
        // controller would throw.
        if (mService != null) {
            mService.destroy();
        }
    }

    @Test
    public void switchesCrashAlertAndAddsAndDeletesAContact() throws IOException {
        int carId = AssistanceTestSupport.signInWithCar(ObdType.BLUETOOTH_DISCONNECTED);
        // Routes queries on the contacts authority to PhoneContacts, so the contact picker sees
        // exactly two people.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);

        MainFragmentActivity main = AssistanceTestSupport.openAssistance();
        ((ViewPager) main.findViewById(R.id.view_pager_content)).setCurrentItem(2, false);
        idle();
        SwitchCompat crashAlert = (SwitchCompat) main.findViewById(R.id.crash_alert_switch);
        // Crash alert is on for a freshly signed-in user.
        assertTrue(crashAlert.isChecked());
        crashAlert.performClick();
        // Each click writes the new state to the preferences straight away.
        assertFalse(preferences().isCrashAlert());
        crashAlert.performClick();
        assertTrue(preferences().isCrashAlert());

        main.findViewById(R.id.crash_alert_contacts).performClick();
        idle();
        // A new car has no alert contacts, so the empty view shows.
        waitUntil(() -> main.findViewById(R.id.empty_contacts).getVisibility() == View.VISIBLE);

        // Add: the phone's contacts, one tapped.
        main.findViewById(R.id.toolbar_primary_icon).performClick();
        CrashAlertContactActivity add = AssistanceTestSupport.startNext(main);
        final ListView contacts = (ListView) add.findViewById(R.id.contacts_list);
        // The adapter is set asynchronously, so the check first makes sure it exists before
        // counting the provider's two rows.
        waitUntil(() -> contacts.getAdapter() != null && contacts.getAdapter().getCount() == 2);
        AssistanceTestSupport.clickRow(contacts, 0);
        // Choosing a contact closes the picker.
        waitUntil(add::isFinishing);

        // Returns to the main activity, as happens after the picker closes.
        AssistanceTestSupport.resume(main);
        final ListView list = (ListView) main.findViewById(android.R.id.list);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // The row shows the first provider contact's name and number.
        assertEquals("Anna Nowak", ((TextView) row.findViewById(R.id.contact_name)).getText().toString());
        assertEquals("+48500200300", ((TextView) row.findViewById(R.id.contact_number)).getText().toString());

        // Delete through the row's context menu.
        AssistanceTestSupport.pickContextItem(main, list, 0, 0);
        waitUntil(() -> main.findViewById(R.id.empty_contacts).getVisibility() == View.VISIBLE);
        // The deletion reached the server: the car's recipient list is empty.
        assertTrue(Api.getInstance().crashAlert().getContacts(carId).execute().crashAlertRecipients.isEmpty());
    }

    @Test
    public void aCrashSendsTheAlertWithTheLastPositionAfterTheCountdown() throws IOException {
        int carId = AssistanceTestSupport.signInWithCar(ObdType.BLUETOOTH_DISCONNECTED);
        // Gives the alert a recipient before the crash.
        Api.getInstance().crashAlert().addContact(carId, "Anna Nowak", "+48500200300").execute();
        startCrashService();
        // Posted before any jolt, so it is the last known position the alert can carry.
        AssistanceTestSupport.postLocation(LAT, LNG);

        // Only while crash alert is on.
        preferences().edit().setCrashAlert(false).commit();
        jolt();
        // With the switch off, the jolt opens nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        preferences().edit().setCrashAlert(true).commit();
        jolt();

        CrashActivity crash = AssistanceTestSupport.startStarted();
        // The countdown starts at 30 seconds.
        assertEquals("30", ((TextView) crash.findViewById(R.id.crash_countdown)).getText().toString());
        // Advancing the main looper by 31 seconds lets the 30-second countdown run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        waitUntil(crash::isFinishing);

        JsonObject status = new JsonParser().parse(AssistanceTestSupport.send("GET", "api/cars/" + carId + "/status", null))
                .getAsJsonObject().getAsJsonObject("status");
        // The car's status on the server now holds the posted position, to within 1e-6 degrees.
        assertEquals(LAT, status.get("latitude").getAsDouble(), 1e-6);
        assertEquals(LNG, status.get("longitude").getAsDouble(), 1e-6);
        // The alert also left an entry in the car's feed.
        assertTrue(AssistanceTestSupport.send("GET", "api/cars/" + carId + "/feed_entries", null).contains("Crash alert"));
        // Once the alert is sent, the next crash is reported again.
        jolt();
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CrashActivity.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void cancellingTheCountdownSendsNothingAndWatchesAgain() throws IOException {
        int carId = AssistanceTestSupport.signInWithCar(ObdType.BLUETOOTH_DISCONNECTED);
        startCrashService();
        jolt();

        CrashActivity crash = AssistanceTestSupport.startStarted();
        // Cancelled at once, before any of the countdown has run.
        crash.findViewById(R.id.crash_cancel).performClick();
        idle();
        assertTrue(crash.isFinishing());
        // Runs past the full 30 seconds to show that nothing fires later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));

        // No feed entry, so no alert reached the server.
        assertFalse(AssistanceTestSupport.send("GET", "api/cars/" + carId + "/feed_entries", null).contains("Crash alert"));
        jolt();
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CrashActivity.class.getName(), again.getComponent().getClassName());
    }

    private void startCrashService() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Registers an accelerometer before the service is created, so getDefaultSensor returns it
        // both for the service and in jolt.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // The controller is kept so finish can destroy the service.
        mService = Robolectric.buildService(CrashService.class).create();
    }

    /** A sharp deceleration: five times gravity along the car. */
    private static void jolt() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Delivered to every listener registered with the sensor manager; if no service was
        // created, nothing receives it.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {0f, -5 * SensorManager.GRAVITY_EARTH, SensorManager.GRAVITY_EARTH})
                .setTimestamp(1)
                .build());
        idle();
    }

    private static UserPreferences preferences() {
        // A fresh UserPreferences on each call, so reads see what the app last committed.
        return new UserPreferences(RuntimeEnvironment.getApplication());
    }

    /** The phone's contacts: two people with a number each. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Columns come from the caller's projection, and each row fills them in order as id,
            // name, number. MatrixCursor.addRow throws when the projection doesn't have exactly
            // three columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {1, "Anna Nowak", "+48500200300"});
            cursor.addRow(new Object[] {2, "Piotr Zieli\u0144ski", "+48500400500"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The stub only serves queries; the other operations do nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
