/*
 * Defines the app's local SQLite schema and keeps an installed database in step with it. Each
 * table is described by a ContractDesc built from its name, key column, two content types and
 * typed fields, and the eight descriptors are gathered into FULL_DESC, which onCreate uses to
 * build a fresh database. Databases that already exist go through onUpgrade instead, where
 * hand-written SQL adds the tables and columns introduced since the stored version. The
 * descriptors and the upgrade SQL describe the same columns separately. A schema change therefore
 * has to be made in both places, with DB_VERSION raised so installed copies receive it.
 */
package in.selbebex.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qualarel.contentprovider.ContractDesc;
import com.qualarel.contentprovider.ContractFullDesc;

/**
 * SQLiteOpenHelper reads the version stored in the database file and calls onCreate or onUpgrade
 * depending on what it finds.
 */
public class DBHelper extends SQLiteOpenHelper {

    final static String DB_NAME = "app.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file, and a lower stored
     * version triggers onUpgrade. Any schema change needs this number raised along with a matching
     * step in onUpgrade. Lowering it sends devices holding the higher version into the default
     * downgrade path, which fails.
     */
    private final static int DB_VERSION = 22;

    /**
     * The builder takes the table name, the key column, and the directory and single-item content
     * types, then one typed column per addTableField call. Apart from CAR_ID, every cost field is
     * declared TEXT, including amounts, mileage and dates, so callers write and read them as
     * strings.
     */
    final static ContractDesc DESC_COST_DB_SQL =
            new ContractDesc.Builder("cost", AppContract.Cost.ID,
                    AppContract.Cost.CONTENT_DIR_TYPE, AppContract.Cost.CONTENT_ITEM_TYPE)
                    .addTableField(AppContract.Cost.CAR_ID, ContractDesc.FieldType.INTEGER)
                    .addTableField(AppContract.Cost.COST_TYPE, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Cost.COST_NAME, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Cost.VALUE, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Cost.MILEAGE, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Cost.DATE, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Cost.FUELING_LITRES, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Cost.FUELING_PER_LITRE, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Cost.START_DATE, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Cost.END_DATE, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Cost.SERVICING_PARTS, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Cost.SERVICING_LABOR_COST, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Cost.SERVICING_PARTS_COST, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Cost.SERVICING_ADDITIONAL_COSTS, ContractDesc.FieldType.TEXT)
                    .build();

    /**
     * Unlike the other tables, route is keyed by ROUTE_ID and keeps Route.ID as an ordinary
     * integer column. POINTS and IS_SENT are the two columns that upgradeFrom14To15 adds to older
     * databases.
     */
    final static ContractDesc DESC_ROUTE_DB_SQL =
            new ContractDesc.Builder("route", AppContract.Route.ROUTE_ID,
                    AppContract.Route.CONTENT_DIR_TYPE, AppContract.Route.CONTENT_ITEM_TYPE)
                    .addTableField(AppContract.Route.ID, ContractDesc.FieldType.INTEGER)
                    .addTableField(AppContract.Route.CAR_ID, ContractDesc.FieldType.INTEGER)
                    .addTableField(AppContract.Route.LENGTH, ContractDesc.FieldType.INTEGER)
                    .addTableField(AppContract.Route.START_ADDRESS, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Route.END_ADDRESS, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Route.START_TIME, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Route.END_TIME, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Route.PRICE, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Route.IS_SENT, ContractDesc.FieldType.INTEGER)
                    .addTableField(AppContract.Route.POINTS, ContractDesc.FieldType.TEXT)
                    .build();

    /**
     * HAS_SERVICEMEN, AUTO_SENDING and DESELECTABLE are the columns that upgradeFrom17To20 and
     * upgradeFrom21To22 add to existing databases. Coordinates are kept as TEXT.
     */
    final static ContractDesc DESC_SERVICE_DB_SQL =
            new ContractDesc.Builder("service", AppContract.Service.ID,
                    AppContract.Service.CONTENT_DIR_TYPE, AppContract.Service.CONTENT_ITEM_TYPE)
                    .addTableField(AppContract.Service.AUTOPLUGIN_COUNTRY_ID, ContractDesc.FieldType.INTEGER)
                    .addTableField(AppContract.Service.NAME, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Service.CITY, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Service.POSTAL_CODE, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Service.ADDRESS, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Service.PHONE_NUMBER, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Service.EMAIL, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Service.WEBSITE, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Service.LONGITUDE, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Service.LATITUDE, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Service.OPENING_HOURS, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Service.LOGO, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Service.CAR_ID, ContractDesc.FieldType.INTEGER)
                    .addTableField(AppContract.Service.HAS_SERVICEMEN, ContractDesc.FieldType.INTEGER)
                    .addTableField(AppContract.Service.AUTO_SENDING, ContractDesc.FieldType.INTEGER)
                    .addTableField(AppContract.Service.DESELECTABLE, ContractDesc.FieldType.INTEGER)
                    .build();

    /**
     * Carries the same thirteen fields as the first thirteen of the service table, without the
     * HAS_SERVICEMEN, AUTO_SENDING and DESELECTABLE flags. No upgrade step alters this table.
     */
    final static ContractDesc DESC_ROADSIDE_DB_SQL =
            new ContractDesc.Builder("roadside", AppContract.RoadsideAssistance.ID,
                    AppContract.RoadsideAssistance.CONTENT_DIR_TYPE, AppContract.RoadsideAssistance.CONTENT_ITEM_TYPE)
                    .addTableField(AppContract.RoadsideAssistance.AUTOPLUGIN_COUNTRY_ID, ContractDesc.FieldType.INTEGER)
                    .addTableField(AppContract.RoadsideAssistance.NAME, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.RoadsideAssistance.CITY, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.RoadsideAssistance.POSTAL_CODE, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.RoadsideAssistance.ADDRESS, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.RoadsideAssistance.PHONE_NUMBER, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.RoadsideAssistance.EMAIL, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.RoadsideAssistance.WEBSITE, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.RoadsideAssistance.LONGITUDE, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.RoadsideAssistance.LATITUDE, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.RoadsideAssistance.OPENING_HOURS, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.RoadsideAssistance.LOGO, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.RoadsideAssistance.CAR_ID, ContractDesc.FieldType.INTEGER)
                    .build();

    /**
     * The key column is Error.ID. ERROR_ID is a separate integer field, and IS_SENT is an integer
     * flag.
     */
    final static ContractDesc DESC_ERROR_DB_SQL =
            new ContractDesc.Builder("error", AppContract.Error.ID,
                    AppContract.Error.CONTENT_DIR_TYPE, AppContract.Error.CONTENT_ITEM_TYPE)
                    .addTableField(AppContract.Error.ERROR_ID, ContractDesc.FieldType.INTEGER)
                    .addTableField(AppContract.Error.CODE, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Error.DESCRIPTION, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Error.CATEGORY, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Error.SUBCATEGORY, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Error.DATE, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Error.CAR_ID, ContractDesc.FieldType.INTEGER)
                    .addTableField(AppContract.Error.IS_SENT, ContractDesc.FieldType.INTEGER)
                    .build();

    /**
     * upgradeFrom17To20 creates this table with the same four columns for older databases, so the
     * two definitions must stay in agreement.
     */
    final static ContractDesc DESC_CONNECTION_ANALYTICS_DB_SQL =
            new ContractDesc.Builder("connection_analytics", AppContract.ConnectionAnalytics.ID,
                    AppContract.ConnectionAnalytics.CONTENT_DIR_TYPE, AppContract.ConnectionAnalytics.CONTENT_ITEM_TYPE)
                    .addTableField(AppContract.ConnectionAnalytics.CAR_ID, ContractDesc.FieldType.INTEGER)
                    .addTableField(AppContract.ConnectionAnalytics.UID, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.ConnectionAnalytics.KIND, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.ConnectionAnalytics.DATE, ContractDesc.FieldType.TEXT)
                    .build();

    /**
     * upgradeFrom20To21 repeats these six columns in raw SQL for databases created before version
     * 21, so edits here need a matching edit there.
     */
    final static ContractDesc DESC_FEED_ENTRY_DB_SQL =
            new ContractDesc.Builder("feed_entry", AppContract.FeedEntry.ID,
                    AppContract.FeedEntry.CONTENT_DIR_TYPE, AppContract.FeedEntry.CONTENT_ITEM_TYPE)
                    .addTableField(AppContract.FeedEntry.CAR_ID, ContractDesc.FieldType.INTEGER)
                    .addTableField(AppContract.FeedEntry.FEED_ID, ContractDesc.FieldType.INTEGER)
                    .addTableField(AppContract.FeedEntry.FEED_TYPE, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.FeedEntry.FEED_HEADER, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.FeedEntry.FEED_CONTENT, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.FeedEntry.FEED_CREATED_AT, ContractDesc.FieldType.TEXT)
                    .build();

    /**
     * TECHNICAL_INSPECTION, REGISTRATION_DATE and YEAR are INTEGER here, while the other tables
     * keep their date fields as TEXT. IS_OWNER is an integer flag.
     */
    final static ContractDesc DESC_CAR_DB_SQL =
            new ContractDesc.Builder("car", AppContract.Car.ID,
                    AppContract.Car.CONTENT_DIR_TYPE, AppContract.Car.CONTENT_ITEM_TYPE)
                    .addTableField(AppContract.Car.CAR_ID, ContractDesc.FieldType.INTEGER)
                    .addTableField(AppContract.Car.MILEAGE, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Car.VIN, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Car.ENGINE_CAPACITY, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Car.ENGINE_POWER, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Car.AVG_COMBUSTION, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Car.TECHNICAL_INSPECTION, ContractDesc.FieldType.INTEGER)
                    .addTableField(AppContract.Car.BRAND, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Car.MODEL, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Car.VERSION, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Car.DESCRIPTION, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Car.LICENCE_PLATE, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Car.REGISTRATION_DATE, ContractDesc.FieldType.INTEGER)
                    .addTableField(AppContract.Car.YEAR, ContractDesc.FieldType.INTEGER)
                    .addTableField(AppContract.Car.CURRENCY_LABEL, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Car.OWNER_ID, ContractDesc.FieldType.INTEGER)
                    .addTableField(AppContract.Car.FUEL_TYPE, ContractDesc.FieldType.TEXT)
                    .addTableField(AppContract.Car.IS_OWNER, ContractDesc.FieldType.INTEGER)
                    .addTableField(AppContract.Car.REGION_ID, ContractDesc.FieldType.INTEGER)
                    .addTableField(AppContract.Car.BRAND_ID, ContractDesc.FieldType.INTEGER)
                    .addTableField(AppContract.Car.MODEL_ID, ContractDesc.FieldType.INTEGER)
                    .addTableField(AppContract.Car.VERSION_ID, ContractDesc.FieldType.INTEGER)
                    .addTableField(AppContract.Car.GROUP_ID, ContractDesc.FieldType.INTEGER)
                    .build();

    /**
     * Collects the eight descriptors under the string in.selbebex. onCreate builds a new database
     * only from this object, so a table left out here is missing on fresh installs even if an
     * upgrade step creates it.
     */
    final static ContractFullDesc FULL_DESC =
            new ContractFullDesc.Builder("in.selbebex")
                    .addTable(DESC_CAR_DB_SQL)
                    .addTable(DESC_ROADSIDE_DB_SQL)
                    .addTable(DESC_SERVICE_DB_SQL)
                    .addTable(DESC_ROUTE_DB_SQL)
                    .addTable(DESC_COST_DB_SQL)
                    .addTable(DESC_ERROR_DB_SQL)
                    .addTable(DESC_CONNECTION_ANALYTICS_DB_SQL)
                    .addTable(DESC_FEED_ENTRY_DB_SQL)
                    .build();

    /**
     * Passing null selects the default cursor factory. The constructor only records name and
     * version; the file is created or upgraded on the first getReadableDatabase or
     * getWritableDatabase call.
     */
    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A fresh install gets the full current schema in this one step, so none of the upgrade
        // methods run for it.
        FULL_DESC.sqlCreateAll(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each check compares the stored version with the target of one step, so steps add up. A
        // database at version 19 passes the first three checks and runs 17→20, 20→21 and 21→22,
        // while one at version 21 runs only 21→22. SQLiteOpenHelper runs this method inside a
        // transaction, so if one statement fails, the whole upgrade is rolled back and the stored
        // version stays unchanged.
        if(oldVersion < 20)
            upgradeFrom17To20(db);

        if(oldVersion < 21)
            upgradeFrom20To21(db);

        if(oldVersion < 22)
            upgradeFrom21To22(db);

        if(oldVersion < 15)
            upgradeFrom14To15(db);
    }

    private void upgradeFrom21To22(SQLiteDatabase db) {
        // DEFAULT 1 gives every existing service row the value 1 for DESELECTABLE. Without a
        // default, SQLite would fill the new column with NULL.
        db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 1",
                "service", AppContract.Service.DESELECTABLE));
    }

    private void upgradeFrom20To21(SQLiteDatabase db) {
        // IF NOT EXISTS makes this step do nothing when the table is already present. The columns
        // mirror DESC_FEED_ENTRY_DB_SQL, with the key declared INTEGER PRIMARY KEY AUTOINCREMENT.
        db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "%s INTEGER, %s INTEGER, %s TEXT, %s TEXT, %s TEXT, %s TEXT)",
                "feed_entry", AppContract.FeedEntry.ID, AppContract.FeedEntry.CAR_ID,
                AppContract.FeedEntry.FEED_ID, AppContract.FeedEntry.FEED_TYPE, AppContract.FeedEntry.FEED_HEADER,
                AppContract.FeedEntry.FEED_CONTENT, AppContract.FeedEntry.FEED_CREATED_AT));
    }

    private void upgradeFrom17To20(SQLiteDatabase db) {
        // Creates the analytics table, then adds two integer columns to service. ALTER TABLE ADD
        // COLUMN fails when the column already exists, so this step may only run on databases that
        // lack both columns.
        db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "%s INTEGER, %s TEXT, %s TEXT, %s TEXT)",
        "connection_analytics", AppContract.ConnectionAnalytics.ID,
                AppContract.ConnectionAnalytics.CAR_ID, AppContract.ConnectionAnalytics.UID,
                AppContract.ConnectionAnalytics.KIND, AppContract.ConnectionAnalytics.DATE));

        // No default is given, so existing service rows read NULL in HAS_SERVICEMEN and
        // AUTO_SENDING.
        db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER",
                "service", AppContract.Service.HAS_SERVICEMEN));

        db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER",
                "service", AppContract.Service.AUTO_SENDING));
    }

    private void upgradeFrom14To15(SQLiteDatabase db) {
        // Neither ALTER gives a default, so older route rows read NULL for POINTS and IS_SENT.
        db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT",
                "route", AppContract.Route.POINTS));
        db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER",
                "route", AppContract.Route.IS_SENT));
    }
}
