/*
 * Runs AppProvider inside Robolectric and reaches it only through the application's
 * ContentResolver. setUp registers the provider under AppContract.AUTHORITY. Tests then write rows
 * with service() or through RouteDbHelper, ErrorsDbHelper and FeedDaoImpl, and read them back with
 * names() or count(), which both close their cursor. Tests using those helpers first set the
 * user's car id through UserPreferences. One test swaps in TriggeredProvider to check that insert
 * and after-delete triggers run as part of the write.
 */
package in.selbebex.tools;

import android.app.Application;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.qualarel.contentprovider.ContractDesc;
import com.qualarel.contentprovider.ContractFullDesc;
import com.qualarel.contentprovider.OnAfterDeleteTrigger;
import com.qualarel.contentprovider.OnInsertTrigger;
import com.qualarel.contentprovider.QueryInterface;

import in.selbebex.fragment.dashboard.model.FeedDaoImpl;
import in.selbebex.retrofit.models.FeedItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The content provider as the app reaches it: AppProvider over DBHelper, addressed by AppContract.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppProviderTest {

    private ContentResolver mResolver;

    @Before
    public void setUp() {
        // Without this registration the resolver has no provider for the authority, and every call
        // below would fail.
        Robolectric.setupContentProvider(AppProvider.class, AppContract.AUTHORITY);
        mResolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void insertsAndQueriesByDirectoryAndItem() {
        // The returned URI is the directory URI with the row's id appended, here the id 7 supplied
        // in the values.
        Uri seven = mResolver.insert(AppContract.Service.CONTENT_URI, service(7, 1, "North"));
        mResolver.insert(AppContract.Service.CONTENT_URI, service(9, 2, "South"));

        assertEquals(ContentUris.withAppendedId(AppContract.Service.CONTENT_URI, 7), seven);
        // A directory query applies the caller's selection: only car 1's service comes back.
        assertEquals(Arrays.asList("North"), names(mResolver.query(AppContract.Service.CONTENT_URI,
                null, AppContract.Service.CAR_ID + " =? ", new String[]{"1"}, null)));
        Uri nine = ContentUris.withAppendedId(AppContract.Service.CONTENT_URI, 9);
        // An item URI limits the query to the row with that id, here the service with id 9.
        assertEquals(Arrays.asList("South"), names(mResolver.query(nine, null, null, null, null)));
        // The item id and the caller's selection must both hold.
        assertEquals(0, names(mResolver.query(nine, null, AppContract.Service.CAR_ID + " =? ",
                new String[]{"1"}, null)).size());
        // getType tells a directory URI from an item URI by whether an id is appended.
        assertEquals(AppContract.Service.CONTENT_DIR_TYPE, mResolver.getType(AppContract.Service.CONTENT_URI));
        assertEquals(AppContract.Service.CONTENT_ITEM_TYPE, mResolver.getType(nine));
    }

    @Test
    public void updatesRowsAndDeletesWholeTables() {
        mResolver.insert(AppContract.Service.CONTENT_URI, service(7, 1, "North"));
        mResolver.insert(AppContract.Service.CONTENT_URI, service(9, 2, "South"));
        ContentValues renamed = new ContentValues();
        renamed.put(AppContract.Service.NAME, "East");

        // Of the two services, only the one with car id 2 matches, so one row is renamed.
        assertEquals(1, mResolver.update(AppContract.Service.CONTENT_URI, renamed,
                AppContract.Service.CAR_ID + " =? ", new String[]{"2"}));
        // An item URI with no selection still changes just that row.
        assertEquals(1, mResolver.update(ContentUris.withAppendedId(AppContract.Service.CONTENT_URI, 7),
                renamed, null, null));
        assertEquals(Arrays.asList("East", "East"),
                names(mResolver.query(AppContract.Service.CONTENT_URI, null, null, null, null)));
        // A null selection deletes every row in the table, and the count returned is 2.
        assertEquals(2, mResolver.delete(AppContract.Service.CONTENT_URI, null, null));
    }

    @Test
    public void appliesBatchDeletesAsCarHelperDoes() throws Exception {
        mResolver.insert(AppContract.Service.CONTENT_URI, service(7, 1, "North"));
        // Empty values still create a car row, which the batch below deletes.
        mResolver.insert(AppContract.Car.CONTENT_URI, new ContentValues());
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newDelete(AppContract.Service.CONTENT_URI).build());
        ops.add(ContentProviderOperation.newDelete(AppContract.Car.CONTENT_URI).build());

        // Each result's count is the number of rows its delete removed: one service and one car.
        ContentProviderResult[] results = mResolver.applyBatch("in.selbebex", ops);

        assertEquals(Integer.valueOf(1), results[0].count);
        assertEquals(Integer.valueOf(1), results[1].count);
        assertEquals(0, count(AppContract.Car.CONTENT_URI));
    }

    @Test
    public void routePagesFollowTheLimitParameter() {
        // The routes are stored under car 5, the car set here as the user's car.
        new UserPreferences(RuntimeEnvironment.getApplication()).edit().setUserCarId(5).commit();
        for (int start = 1; start <= 12; start++) {
            ContentValues route = new ContentValues();
            route.put(AppContract.Route.CAR_ID, 5);
            // Start times run from "101" to "112"; all have three digits, so text order matches
            // number order.
            route.put(AppContract.Route.START_TIME, String.valueOf(100 + start));
            mResolver.insert(AppContract.Route.CONTENT_URI, route);
        }
        RouteDbHelper helper = new RouteDbHelper(RuntimeEnvironment.getApplication());

        Cursor firstPage = helper.getCurrentRoutes(1).loadInBackground();
        assertEquals(10, firstPage.getCount());
        assertTrue(firstPage.moveToFirst());
        // The first page holds 10 rows and starts with the latest start time, "112".
        assertEquals("112", firstPage.getString(firstPage.getColumnIndexOrThrow(AppContract.Route.START_TIME)));
        firstPage.close();
        // Page 2 returns all twelve rows, not the remaining two, so a higher page widens the limit
        // instead of skipping rows. Page 0 returns none.
        assertEquals(12, count(helper.getCurrentRoutes(2).loadInBackground()));
        assertEquals(0, count(helper.getCurrentRoutes(0).loadInBackground()));
    }

    @Test
    public void anErrorCodeOfAnotherCarKeepsThatCarsRow() {
        Application app = RuntimeEnvironment.getApplication();
        ErrorsDbHelper errors = new ErrorsDbHelper(app);
        new UserPreferences(app).edit().setUserCarId(1).commit();
        // The same code is recorded for car 1 and then for car 2.
        errors.updateOrInsertError("P0300", "100", false);
        new UserPreferences(app).edit().setUserCarId(2).commit();
        errors.updateOrInsertError("P0300", "200", false);

        Cursor rows = mResolver.query(AppContract.Error.CONTENT_URI, new String[] {AppContract.Error.CAR_ID},
                AppContract.Error.CODE + " = ?", new String[] {"P0300"}, AppContract.Error.CAR_ID);
        // Two rows show that the second call inserted a row for car 2 instead of updating car 1's.
        assertEquals(2, rows.getCount());
        rows.close();
    }

    @Test
    public void upgradesADatabaseOfVersion15() {
        Application app = RuntimeEnvironment.getApplication();
        // openOrCreateDatabase needs the databases directory to exist.
        app.getDatabasePath(DBHelper.DB_NAME).getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(DBHelper.DB_NAME), null);
        // Builds tables in an older, smaller shape and marks the file as version 15.
        old.execSQL("CREATE TABLE route (" + AppContract.Route.POINTS + " TEXT, " + AppContract.Route.IS_SENT + " INTEGER)");
        old.execSQL("CREATE TABLE service (" + AppContract.Service.ID + " INTEGER)");
        old.setVersion(15);
        old.close();

        // Opening through DBHelper has to bring this file from version 15 to 22 without failing on
        // the old tables.
        SQLiteDatabase upgraded = new DBHelper(app).getWritableDatabase();
        assertEquals(22, upgraded.getVersion());
        upgraded.close();
    }

    @Test
    public void notifiesObserversOfTheTable() {
        final ArrayList<Uri> changes = new ArrayList<>();
        // With descendants included, changes to car item URIs would be seen as well.
        mResolver.registerContentObserver(AppContract.Car.CONTENT_URI, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                changes.add(uri);
            }
        });

        mResolver.insert(AppContract.Car.CONTENT_URI, new ContentValues());
        mResolver.delete(AppContract.Car.CONTENT_URI, null, null);
        // The second delete removes nothing, so only the insert and the first delete notify. Both
        // report the table's directory URI.
        mResolver.delete(AppContract.Car.CONTENT_URI, null, null);

        assertEquals(Arrays.asList(AppContract.Car.CONTENT_URI, AppContract.Car.CONTENT_URI), changes);
    }

    @Test
    public void feedEntriesAreReadBackWithTheirCarId() {
        FeedDaoImpl feedDao = new FeedDaoImpl(mResolver, new UserPreferences(RuntimeEnvironment.getApplication()));
        new UserPreferences(RuntimeEnvironment.getApplication()).edit().setUserCarId(42).commit();
        // The entry's car id 42 matches the car set in the preferences just before.
        feedDao.addFeedEntry(new FeedItem("info", "header", "content", 42, 3, 0, 1000L));

        Cursor feed = feedDao.getAllFeed();

        assertTrue(feed.moveToFirst());
        // The feed cursor's first column is the car id and its second holds the 3 passed after it.
        assertEquals(42, feed.getInt(0));
        assertEquals(3, feed.getInt(1));
        feed.close();
    }

    @Test
    public void triggersJoinTheWrite() {
        // Replaces AppProvider under the same authority for this test only.
        Robolectric.setupContentProvider(TriggeredProvider.class, AppContract.AUTHORITY);
        mResolver.insert(AppContract.Service.CONTENT_URI, service(7, 1, "North"));

        mResolver.insert(AppContract.Car.CONTENT_URI, new ContentValues());
        Cursor car = mResolver.query(AppContract.Car.CONTENT_URI,
                new String[]{AppContract.Car.MILEAGE}, null, null, null);
        assertTrue(car.moveToFirst());
        // The insert trigger supplied the mileage that the empty values lacked.
        assertEquals("0", car.getString(0));
        car.close();

        mResolver.delete(AppContract.Car.CONTENT_URI, null, null);
        // Deleting cars ran the after-delete trigger, which emptied the service table.
        assertEquals(0, count(AppContract.Service.CONTENT_URI));
    }

    /**
     * AppProvider whose car table starts each car at mileage "0" and, once cars are deleted,
     * deletes the services too.
     */
    public static class TriggeredProvider extends AppProvider {
        /**
         * Describes two tables, the car table with its triggers and the app's own service table
         * description, and adds no others. Queries to other tables are therefore outside this
         * provider.
         */
        @Override
        protected ContractFullDesc getFullDesc() {
            return new ContractFullDesc.Builder(AppContract.AUTHORITY)
                    .addTable(new ContractDesc.Builder("car", AppContract.Car.ID,
                            AppContract.Car.CONTENT_DIR_TYPE, AppContract.Car.CONTENT_ITEM_TYPE)
                            .setOnInsertTrigger(new OnInsertTrigger() {
                                @Override
                                public Uri onInsert(QueryInterface db, Uri uri,
                                                    ContractFullDesc.SelectionVars vars, ContentValues values) {
                                    // Values changed here are the ones written: the row ends up
                                    // with mileage "0".
                                    values.put(AppContract.Car.MILEAGE, "0");
                                    // With null returned, the insert still goes ahead, as the row
                                    // read back after it shows.
                                    return null;
                                }
                            })
                            .setOnAfterDeleteTrigger(new OnAfterDeleteTrigger() {
                                @Override
                                public void onAfterDelete(QueryInterface db, Uri uri,
                                                          ContractFullDesc.SelectionVars vars,
                                                          String selection, String[] selectionArgs) {
                                    // Removes every service, whatever selection the car delete
                                    // used.
                                    db.delete("service", null, null);
                                }
                            })
                            .build())
                    .addTable(DBHelper.DESC_SERVICE_DB_SQL)
                    .build();
        }
    }

    /**
     * Builds a service row with an explicit id, so item URIs in the tests are known in advance.
     */
    private static ContentValues service(int id, int carId, String name) {
        ContentValues values = new ContentValues();
        values.put(AppContract.Service.ID, id);
        values.put(AppContract.Service.CAR_ID, carId);
        values.put(AppContract.Service.NAME, name);
        return values;
    }

    /**
     * Collects the service name column in cursor order and closes the cursor.
     */
    private static ArrayList<String> names(Cursor cursor) {
        ArrayList<String> names = new ArrayList<>();
        while (cursor.moveToNext()) {
            names.add(cursor.getString(cursor.getColumnIndexOrThrow(AppContract.Service.NAME)));
        }
        cursor.close();
        return names;
    }

    /**
     * Counts every row at the URI.
     */
    private int count(Uri uri) {
        return count(mResolver.query(uri, null, null, null, null));
    }

    /**
     * Reads the row count and closes the cursor, so callers pass cursors they no longer need.
     */
    private static int count(Cursor cursor) {
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
