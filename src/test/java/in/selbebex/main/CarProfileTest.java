/*
 * Drives the car screens reached from the main screen's car header. Each test signs in a new user
 * with a car on the local server and opens CarProfileActivity. It then follows each screen by
 * starting, through startNext, the intent that the previous activity last sent. Results are passed
 * back with returnResult. After each step the test checks the UI and also the state behind it:
 * preferences, the AppContract car table, and the server's car and sharing lists. Server calls
 * finish asynchronously, so checks on the UI poll with waitUntil. One server serves the whole
 * class, and activities are finished after each test.
 */
package in.selbebex.main;

import static in.selbebex.main.MainTestSupport.addCar;
import static in.selbebex.main.MainTestSupport.api;
import static in.selbebex.main.MainTestSupport.click;
import static in.selbebex.main.MainTestSupport.clickRow;
import static in.selbebex.main.MainTestSupport.finishAll;
import static in.selbebex.main.MainTestSupport.idle;
import static in.selbebex.main.MainTestSupport.launchMain;
import static in.selbebex.main.MainTestSupport.preferences;
import static in.selbebex.main.MainTestSupport.resume;
import static in.selbebex.main.MainTestSupport.returnResult;
import static in.selbebex.main.MainTestSupport.rowOf;
import static in.selbebex.main.MainTestSupport.screen;
import static in.selbebex.main.MainTestSupport.signedInWithCar;
import static in.selbebex.main.MainTestSupport.startNext;
import static in.selbebex.main.MainTestSupport.text;
import static in.selbebex.main.MainTestSupport.type;
import static in.selbebex.main.MainTestSupport.userCar;
import static in.selbebex.main.MainTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.squareup.otto.Subscribe;
import com.sun.net.httpserver.HttpServer;

import in.selbebex.ANRBus;
import in.selbebex.R;
import in.selbebex.activities.CarProfileActivity;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.fragment.CarProfileFragment;
import in.selbebex.fragment.EditCarFragment;
import in.selbebex.fragment.ProfileChooseCarFragment;
import in.selbebex.fragment.ProfileNewCarFragment;
import in.selbebex.fragment.ShareCarFragment;
import in.selbebex.models.communication.CarChanged;
import in.selbebex.selbebexApi.models.AccessIndexResponse;
import in.selbebex.selbebexApi.models.Car;
import in.selbebex.tools.AppContract;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/**
 * The car screens reached from the drawer's car header: the profile, switching, sharing, adding
 * and editing a car.
 */
@RunWith(RobolectricTestRunner.class)
public class CarProfileTest {

    private static HttpServer sServer;

    /**
     * Holds the CarChanged events posted on ANRBus while this instance is registered. JUnit makes
     * a new instance for each test, so the list starts empty in every test.
     */
    private final List<Object> mCarChanges = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws IOException {
        sServer = MainTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        MainTestSupport.stopServer(sServer);
    }

    @After
    public void finishActivities() {
        finishAll();
    }

    @Test
    public void theDrawersCarHeaderOpensTheProfileOfTheCurrentCar() throws IOException {
        signedInWithCar("profile@example.com");
        MainFragmentActivity main = launchMain();

        CarProfileActivity profile = openProfile(main);

        assertEquals("Volkswagen", text(profile, R.id.car_model_info));
        assertEquals("1.4 TSI 122 KM", text(profile, R.id.car_description));
        assertEquals("123456 km", text(profile, R.id.car_mileage));
        assertEquals("2014", text(profile, R.id.car_year));
        assertEquals("1390 cm\u00b3", text(profile, R.id.car_engine_capacity));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.share_car_action).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.edit_car_action).getVisibility());
    }

    @Test
    public void switchingToAnotherCarShowsItOnTheMainScreen() throws IOException {
        signedInWithCar("switch@example.com");
        // A second car on the same account, so the chooser has another row to pick.
        Car toyota = addCar(21, 104, "KR 999");
        MainFragmentActivity main = launchMain();
        CarProfileActivity profile = openProfile(main);

        click(profile, R.id.switch_car_action);
        CarProfileActivity change = startNext(profile);
        screen(change, ProfileChooseCarFragment.class);
        // Picking a row finishes the chooser with RESULT_OK, and the next assertions check that.
        clickRow((ListView) change.findViewById(android.R.id.list), "KR 999");

        assertTrue(change.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        // The new current car must be stored in preferences and also as the only row of the car
        // table.
        assertEquals(toyota.id, preferences().getUserCurrentCarId());
        assertEquals(toyota.id, currentCarIdInTable());
        // The profile was paused while the chooser ran. Resuming it makes it show the new car,
        // which loads asynchronously, so the check below polls.
        resume(profile);
        waitForText(profile, R.id.car_model_info, "Toyota");
        // The toolbar's home button finishes the profile, and that is what gives main a result to
        // receive.
        click(profile, R.id.toolbar_home);
        assertTrue(profile.isFinishing());
        // Registering only around returnResult means that only the CarChanged events posted while
        // main handles the result are counted, and exactly one is expected.
        ANRBus.getInstance().register(this);
        returnResult(main, profile);
        ANRBus.getInstance().unregister(this);
        assertEquals(1, mCarChanges.size());
        assertEquals("Toyota", text(main, R.id.menu_car_name));
    }

    /**
     * Otto calls this for each CarChanged posted on the bus while the test is registered, and the
     * method must be public for that to work.
     */
    @Subscribe
    public void onCarChanged(CarChanged changed) {
        mCarChanges.add(changed);
    }

    @Test
    public void sharingTheCarAndRevokingAccess() throws IOException {
        Car car = signedInWithCar("share@example.com");
        CarProfileActivity profile = openProfile(launchMain());

        click(profile, R.id.share_car_action);
        CarProfileActivity share = startNext(profile);
        ShareCarFragment fragment = screen(share, ShareCarFragment.class);
        final ListView list = (ListView) share.findViewById(R.id.contacts_list);
        // Typing and then tapping add sends the invitation, and the row appears once the server
        // has answered.
        type(share, R.id.share_email, "ola@example.com");
        click(share, R.id.add_action);
        clickRowWhenShown(list, "ola@example.com");

        assertEquals("ola@example.com", sharedWith(car).get(0).email);
        // The email field is emptied after a contact is added.
        assertEquals("", text(share, R.id.share_email));

        // A menu item with id 0 on row 0 stands in for the long press, and the fragment is
        // expected to revoke that access.
        fragment.onContextItemSelected(itemOnRow(list, 0));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 0;
            }
        });
        // Once the list is empty, the empty view is shown and the server lists no shared users.
        assertEquals(View.VISIBLE, share.findViewById(R.id.empty_share).getVisibility());
        assertTrue(sharedWith(car).isEmpty());
    }

    @Test
    public void addingACarFromTheCarList() throws IOException {
        signedInWithCar("add@example.com");
        CarProfileActivity profile = openProfile(launchMain());
        click(profile, R.id.switch_car_action);
        CarProfileActivity change = startNext(profile);
        screen(change, ProfileChooseCarFragment.class);

        click(change, R.id.new_car_action);
        screen(change, ProfileNewCarFragment.class);
        // Each field is filled through its own catalogue screen, in order: brand, model, year and
        // then version.
        pick(change, R.id.car_brand, "Toyota");
        pick(change, R.id.car_model, "Corolla");
        pick(change, R.id.car_year, "2014");
        pick(change, R.id.car_version, "1.6 Valvematic 132 KM");
        type(change, R.id.car_mileage, "5000");
        type(change, R.id.car_licence_plate, "KR 1");
        // The primary toolbar icon saves the car and returns the screen to the car list.
        click(change, R.id.toolbar_primary_icon);

        screen(change, ProfileChooseCarFragment.class);
        // The new car is listed by brand and version, and its saved fields are then checked on the
        // server.
        clickRowWhenShown((ListView) change.findViewById(android.R.id.list), "Toyota 1.6 Valvematic 132 KM");
        Car added = carWithPlate("KR 1");
        assertEquals(104, added.carVersionId);
        assertEquals(5000, added.currentMileage);
        assertEquals(2014, added.yearOfProduction);
    }

    @Test
    public void editingTheCar() throws IOException {
        Car car = signedInWithCar("edit@example.com");
        CarProfileActivity profile = openProfile(launchMain());

        click(profile, R.id.edit_car_action);
        CarProfileActivity edit = startNext(profile);
        screen(edit, EditCarFragment.class);
        // The form must show the loaded mileage before typing starts, so the typed values are not
        // entered into a form that is still loading.
        waitForText(edit, R.id.car_mileage, "123456");
        type(edit, R.id.car_mileage, "150000");
        type(edit, R.id.car_vin, "WVWZZZ1KZ6W000001");
        type(edit, R.id.car_licence_plate, "WA 54321");
        click(edit, R.id.car_currency_label);
        ListView currencies = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Running idle lets the dialog's list lay out its rows, because getChildAt(1) is null
        // until that happens; the second item is expected to be EUR.
        idle();
        currencies.performItemClick(currencies.getChildAt(1), 1, 1);
        click(edit, R.id.car_registration);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months start at zero, so Calendar.MAY is passed rather than the number 5.
        picker.updateDate(2015, Calendar.MAY, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        click(edit, R.id.toolbar_primary_icon);

        // The edit screen finishes only after the save, so the server is checked only once it is
        // finishing.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.isFinishing();
            }
        });
        Car saved = userCar(car.id);
        assertEquals(150000, saved.currentMileage);
        assertEquals("WVWZZZ1KZ6W000001", saved.vin);
        assertEquals("WA 54321", saved.licencePlate);
        assertEquals("EUR", saved.currencyLabel);
        Calendar registration = Calendar.getInstance();
        // registrationDate is in seconds, and multiplying by 1000 gives milliseconds; only the
        // year is checked, so a time-zone shift of the day cannot fail the test.
        registration.setTimeInMillis(saved.registrationDate * 1000);
        assertEquals(2015, registration.get(Calendar.YEAR));
        // The local preferences must follow the edit, as well as the server.
        assertEquals(150000, preferences().getCarMileage());
        assertEquals("EUR", preferences().getCurrencyLabel());
    }

    private static CarProfileActivity openProfile(MainFragmentActivity main) {
        click(main, R.id.car_layout);
        CarProfileActivity profile = startNext(main);
        screen(profile, CarProfileFragment.class);
        // The year is shown only after the car has loaded, so this returns a profile that is ready
        // to use.
        waitForText(profile, R.id.car_year, "2014");
        return profile;
    }

    /** Picks an item for a car form field through the catalogue screen it opens. */
    private static void pick(CarProfileActivity host, int field, String item) {
        // The click opens a catalogue activity. Its row is picked, and its result goes back to the
        // form, which fills in the field.
        click(host, field);
        Activity picker = startNext(host);
        clickRow((ListView) picker.findViewById(android.R.id.list), item);
        returnResult(host, picker);
    }

    /**
     * This only waits until a row with this text is shown, and it clicks nothing.
     */
    private static void clickRowWhenShown(final ListView list, final String text) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowOf(list, text) >= 0;
            }
        });
    }

    private static void waitForText(final Activity activity, final int id, final String expected) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(activity, id).equals(expected);
            }
        });
    }

    /** The context menu's item, as a long press on the list row gives it. */
    private static RoboMenuItem itemOnRow(final ListView list, final int position) {
        // Item id 0, with menu info that says which row was pressed. Position and id are both the
        // row index, and getChildAt only finds rows that have been laid out.
        return new RoboMenuItem(0) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(list.getChildAt(position), position, position);
            }
        };
    }

    private static List<AccessIndexResponse.User> sharedWith(Car car) throws IOException {
        // The sharing list is looked up by the car's id and its groupId.
        return api().cars().sharedContacts(car.id, car.groupId).execute().sharedUsers;
    }

    private static Car carWithPlate(String plate) throws IOException {
        // All of the user's cars are scanned for the plate, and an AssertionError is thrown if
        // none has it.
        for (Car car : api().cars().getUserCars().execute().allCars) {
            if (plate.equals(car.licencePlate)) {
                return car;
            }
        }
        throw new AssertionError("no car " + plate);
    }

    private static int currentCarIdInTable() {
        // Only the CAR_ID column is read. The table must hold exactly one row, and the cursor is
        // closed in finally even when the assertion fails.
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                AppContract.Car.CONTENT_URI, new String[]{AppContract.Car.CAR_ID}, null, null, null);
        try {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }
}
