/*
 * Defines the content provider contract: one authority, plus one nested class per table giving its
 * content URI, MIME types, table name and column names. Each table's URI path and its database
 * table name are the same string, and every column constant is built through DataHelper.field with
 * that table name. DBHelper and AppProvider serve these tables, and helpers and queries elsewhere
 * refer to columns only through these constants.
 */
package in.selbebex.tools;

import android.net.Uri;
import android.provider.BaseColumns;

import com.qualarel.contentprovider.DataHelper;

public class AppContract {

    public static final String AUTHORITY = "in.selbebex";

    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Local car records, one row per car, holding identity, registration, engine and ownership
     * details.
     */
    public static class Car implements BaseColumns {

        /**
         * Also used as the table name through DB_TABLE, so renaming it changes both the URI path
         * and the table.
         */
        public static final String CONTENT_PATH = "car";

        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
                CONTENT_PATH);
        /**
         * The MIME type of a single row of {@link #CONTENT_URI}.
         */
        public static final String CONTENT_ITEM_TYPE = DataHelper
                .contentItemType(AUTHORITY, CONTENT_PATH);
        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of rows.
         */
        public static final String CONTENT_DIR_TYPE = DataHelper.contentType(
                AUTHORITY, CONTENT_PATH);

        /**
         * Package-private, so only code in this package, such as DBHelper, sees the table name
         * directly.
         */
        static final String DB_TABLE = CONTENT_PATH;

        /**
         * Wraps the BaseColumns _ID column for this table.
         */
        public static final String ID = DataHelper.field(DB_TABLE,
                _ID);

        /**
         * Uses the column name "chosen_id" as it stands; the constant name and the column name
         * differ.
         */
        public static final String CAR_ID = DataHelper.field(DB_TABLE, "chosen_id");
        public static final String MILEAGE = DataHelper.field(DB_TABLE, "mileage");
        public static final String VIN = DataHelper.field(DB_TABLE, "vin");
        public static final String ENGINE_CAPACITY = DataHelper.field(DB_TABLE, "engine_capacity");
        public static final String ENGINE_POWER = DataHelper.field(DB_TABLE, "engine_power");
        public static final String AVG_COMBUSTION = DataHelper.field(DB_TABLE, "avg_combustion");
        public static final String TECHNICAL_INSPECTION = DataHelper.field(DB_TABLE, "technical_inspection");
        public static final String BRAND = DataHelper.field(DB_TABLE, "brand");
        public static final String MODEL = DataHelper.field(DB_TABLE, "model");
        public static final String VERSION = DataHelper.field(DB_TABLE, "version");
        public static final String DESCRIPTION = DataHelper.field(DB_TABLE, "description");
        public static final String LICENCE_PLATE = DataHelper.field(DB_TABLE, "licence_plate");
        public static final String REGISTRATION_DATE = DataHelper.field(DB_TABLE, "registration_date");
        public static final String YEAR = DataHelper.field(DB_TABLE, "year");
        public static final String CURRENCY_LABEL = DataHelper.field(DB_TABLE, "currency_label");
        public static final String OWNER_ID = DataHelper.field(DB_TABLE, "owner_id");
        public static final String FUEL_TYPE = DataHelper.field(DB_TABLE, "fuel_type");
        public static final String IS_OWNER = DataHelper.field(DB_TABLE, "is_owner");
        public static final String REGION_ID = DataHelper.field(DB_TABLE, "region_id");
        public static final String BRAND_ID = DataHelper.field(DB_TABLE, "brand_id");
        public static final String MODEL_ID = DataHelper.field(DB_TABLE, "model_id");
        public static final String VERSION_ID = DataHelper.field(DB_TABLE, "version_id");
        /**
         * Read as a car's group id alongside the car id when updating its VIN.
         */
        public static final String GROUP_ID = DataHelper.field(DB_TABLE, "group_id");
    }

    /**
     * Feed items kept per car, each with a type, header, content and creation time.
     */
    public static class FeedEntry implements BaseColumns {

        public static final String CONTENT_PATH = "feed_entry";

        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
                CONTENT_PATH);
        /**
         * The MIME type of a single row of {@link #CONTENT_URI}.
         */
        public static final String CONTENT_ITEM_TYPE = DataHelper
                .contentItemType(AUTHORITY, CONTENT_PATH);
        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of rows.
         */
        public static final String CONTENT_DIR_TYPE = DataHelper.contentType(
                AUTHORITY, CONTENT_PATH);

        /**
         * Equal to CONTENT_PATH, as in every table of this contract.
         */
        static final String DB_TABLE = CONTENT_PATH;

        public static final String ID = DataHelper.field(DB_TABLE,
                _ID);

        /**
         * This table's car column is "feed_car_id", unlike the "car_id" used by Service, Route,
         * Error and Cost, so always take CAR_ID from the class of the table being queried.
         */
        public static final String CAR_ID = DataHelper.field(DB_TABLE, "feed_car_id");
        /**
         * FEED_ID is a column separate from ID, which is the BaseColumns row id.
         */
        public static final String FEED_ID = DataHelper.field(DB_TABLE, "feed_id");
        public static final String FEED_TYPE = DataHelper.field(DB_TABLE, "feed_type");
        public static final String FEED_HEADER = DataHelper.field(DB_TABLE, "feed_header");
        public static final String FEED_CONTENT = DataHelper.field(DB_TABLE, "feed_content");
        public static final String FEED_CREATED_AT = DataHelper.field(DB_TABLE, "feed_created_at");

    }

    /**
     * Service records stored per car, with contact, location and opening-hours columns.
     */
    public static class Service implements BaseColumns {

        public static final String CONTENT_PATH = "service";

        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
                CONTENT_PATH);
        /**
         * The MIME type of a single row of {@link #CONTENT_URI}.
         */
        public static final String CONTENT_ITEM_TYPE = DataHelper
                .contentItemType(AUTHORITY, CONTENT_PATH);
        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of rows.
         */
        public static final String CONTENT_DIR_TYPE = DataHelper.contentType(
                AUTHORITY, CONTENT_PATH);

        /**
         * Equal to CONTENT_PATH, so the table name and the URI path stay the same.
         */
        static final String DB_TABLE = CONTENT_PATH;

        public static final String ID = DataHelper.field(DB_TABLE,
                _ID);

        /**
         * The first thirteen columns here carry the same names as those of RoadsideAssistance;
         * only the last three differ.
         */
        public static final String AUTOPLUGIN_COUNTRY_ID = DataHelper.field(DB_TABLE, "autoplugin_country_id");
        public static final String NAME = DataHelper.field(DB_TABLE, "name");
        public static final String CITY = DataHelper.field(DB_TABLE, "city");
        public static final String POSTAL_CODE = DataHelper.field(DB_TABLE, "postal_code");
        public static final String ADDRESS = DataHelper.field(DB_TABLE, "address");
        public static final String PHONE_NUMBER = DataHelper.field(DB_TABLE, "phone_number");
        public static final String EMAIL = DataHelper.field(DB_TABLE, "email");
        public static final String WEBSITE = DataHelper.field(DB_TABLE, "website");
        /**
         * LONGITUDE and LATITUDE are separate columns here, unlike the [latitude, longitude] pairs
         * used for route points.
         */
        public static final String LONGITUDE = DataHelper.field(DB_TABLE, "longitude");
        public static final String LATITUDE = DataHelper.field(DB_TABLE, "latitude");
        public static final String OPENING_HOURS = DataHelper.field(DB_TABLE, "opening_hours");
        public static final String LOGO = DataHelper.field(DB_TABLE, "logo");
        public static final String CAR_ID = DataHelper.field(DB_TABLE, "car_id");
        /**
         * HAS_SERVICEMEN, AUTO_SENDING and DESELECTABLE exist only in this table and have no
         * counterpart in RoadsideAssistance.
         */
        public static final String HAS_SERVICEMEN = DataHelper.field(DB_TABLE, "has_servicemen");
        public static final String AUTO_SENDING = DataHelper.field(DB_TABLE, "auto_sending");
        public static final String DESELECTABLE = DataHelper.field(DB_TABLE, "deselectable");

    }

    /**
     * Roadside assistance entries per car, with the same contact and location columns as Service
     * minus its last three.
     */
    public static class RoadsideAssistance implements BaseColumns {

        /**
         * The path "roadside" differs from the class name, so URIs and the table name use
         * "roadside".
         */
        public static final String CONTENT_PATH = "roadside";

        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
                CONTENT_PATH);
        /**
         * The MIME type of a single row of {@link #CONTENT_URI}.
         */
        public static final String CONTENT_ITEM_TYPE = DataHelper
                .contentItemType(AUTHORITY, CONTENT_PATH);
        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of rows.
         */
        public static final String CONTENT_DIR_TYPE = DataHelper.contentType(
                AUTHORITY, CONTENT_PATH);

        static final String DB_TABLE = CONTENT_PATH;

        public static final String ID = DataHelper.field(DB_TABLE,
                _ID);

        public static final String AUTOPLUGIN_COUNTRY_ID = DataHelper.field(DB_TABLE, "autoplugin_country_id");
        public static final String NAME = DataHelper.field(DB_TABLE, "name");
        public static final String CITY = DataHelper.field(DB_TABLE, "city");
        public static final String POSTAL_CODE = DataHelper.field(DB_TABLE, "postal_code");
        public static final String ADDRESS = DataHelper.field(DB_TABLE, "address");
        public static final String PHONE_NUMBER = DataHelper.field(DB_TABLE, "phone_number");
        public static final String EMAIL = DataHelper.field(DB_TABLE, "email");
        public static final String WEBSITE = DataHelper.field(DB_TABLE, "website");
        public static final String LONGITUDE = DataHelper.field(DB_TABLE, "longitude");
        public static final String LATITUDE = DataHelper.field(DB_TABLE, "latitude");
        public static final String OPENING_HOURS = DataHelper.field(DB_TABLE, "opening_hours");
        public static final String LOGO = DataHelper.field(DB_TABLE, "logo");
        public static final String CAR_ID = DataHelper.field(DB_TABLE, "car_id");

    }


    /**
     * Connection events recorded per car and user, each with a kind and a date.
     */
    public static class ConnectionAnalytics implements BaseColumns {

        public static final String CONTENT_PATH = "connection_analytics";

        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
                CONTENT_PATH);
        /**
         * The MIME type of a single row of {@link #CONTENT_URI}.
         */
        public static final String CONTENT_ITEM_TYPE = DataHelper
                .contentItemType(AUTHORITY, CONTENT_PATH);
        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of rows.
         */
        public static final String CONTENT_DIR_TYPE = DataHelper.contentType(
                AUTHORITY, CONTENT_PATH);

        static final String DB_TABLE = CONTENT_PATH;

        public static final String ID = DataHelper.field(DB_TABLE,
                _ID);

        /**
         * Here the car column is named "current_car_id", and the user column behind UID is
         * "user_id".
         */
        public static final String CAR_ID = DataHelper.field(DB_TABLE, "current_car_id");
        public static final String UID = DataHelper.field(DB_TABLE, "user_id");
        public static final String KIND = DataHelper.field(DB_TABLE, "kind");
        public static final String DATE = DataHelper.field(DB_TABLE, "event_date");

    }

    /**
     * Inside AppContract, and in code that imports this nested class, the simple name Error refers
     * to this class rather than java.lang.Error.
     */
    public static class Error implements BaseColumns {

        public static final String CONTENT_PATH = "error";

        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
                CONTENT_PATH);
        /**
         * The MIME type of a single row of {@link #CONTENT_URI}.
         */
        public static final String CONTENT_ITEM_TYPE = DataHelper
                .contentItemType(AUTHORITY, CONTENT_PATH);
        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of rows.
         */
        public static final String CONTENT_DIR_TYPE = DataHelper.contentType(
                AUTHORITY, CONTENT_PATH);

        static final String DB_TABLE = CONTENT_PATH;

        public static final String ID = DataHelper.field(DB_TABLE,
                _ID);

        /**
         * ERROR_ID is a column separate from the BaseColumns row id exposed as ID.
         */
        public static final String ERROR_ID = DataHelper.field(DB_TABLE, "error_id");
        public static final String CODE = DataHelper.field(DB_TABLE, "code");
        public static final String DESCRIPTION = DataHelper.field(DB_TABLE, "description");
        public static final String CATEGORY = DataHelper.field(DB_TABLE, "category");
        public static final String SUBCATEGORY = DataHelper.field(DB_TABLE, "subcategory");
        public static final String DATE = DataHelper.field(DB_TABLE, "date");
        public static final String CAR_ID = DataHelper.field(DB_TABLE, "car_id");
        /**
         * A column of its own, apart from the other error data.
         */
        public static final String IS_SENT = DataHelper.field(DB_TABLE, "is_sent");

    }

    /**
     * Recorded trips, one row per route, with length, addresses, times, price, send state and
     * points.
     */
    public static class Route implements BaseColumns {

        /**
         * Integer codes for a route's send state. Rows store these numbers, so existing values
         * must keep their meaning.
         */
        public static class Status {
            public final static int STATUS_SENDING = 0;
            public final static int STATUS_FAILURE = 1;
            public final static int STATUS_SENT = 2;
        }

        public static final String CONTENT_PATH = "route";

        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
                CONTENT_PATH);
        /**
         * The MIME type of a single row of {@link #CONTENT_URI}.
         */
        public static final String CONTENT_ITEM_TYPE = DataHelper
                .contentItemType(AUTHORITY, CONTENT_PATH);
        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of rows.
         */
        public static final String CONTENT_DIR_TYPE = DataHelper.contentType(
                AUTHORITY, CONTENT_PATH);

        static final String DB_TABLE = CONTENT_PATH;

        /**
         * Unlike the other tables, the BaseColumns _ID is exposed here as ROUTE_ID, while ID names
         * the "route_id" column. Code that uses ID generically gets a different kind of column for
         * routes.
         */
        public static final String ROUTE_ID = DataHelper.field(DB_TABLE,
                _ID);

        public static final String ID = DataHelper.field(DB_TABLE, "route_id");
        public static final String CAR_ID = DataHelper.field(DB_TABLE, "car_id");
        public static final String LENGTH = DataHelper.field(DB_TABLE, "length");
        public static final String START_ADDRESS = DataHelper.field(DB_TABLE, "start_address");
        public static final String END_ADDRESS = DataHelper.field(DB_TABLE, "end_address");
        public static final String START_TIME = DataHelper.field(DB_TABLE, "start_time");
        public static final String END_TIME = DataHelper.field(DB_TABLE, "end_time");
        public static final String PRICE = DataHelper.field(DB_TABLE, "price");
        public static final String IS_SENT = DataHelper.field(DB_TABLE, "is_sent");
        /**
         * The constant POINTS maps to the column "route_points".
         */
        public static final String POINTS = DataHelper.field(DB_TABLE, "route_points");

    }

    /**
     * Car costs of every kind in one table, each with a type, name, value, mileage and date.
     */
    public static class Cost implements BaseColumns {

        public static final String CONTENT_PATH = "cost";

        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
                CONTENT_PATH);
        /**
         * The MIME type of a single row of {@link #CONTENT_URI}.
         */
        public static final String CONTENT_ITEM_TYPE = DataHelper
                .contentItemType(AUTHORITY, CONTENT_PATH);
        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of rows.
         */
        public static final String CONTENT_DIR_TYPE = DataHelper.contentType(
                AUTHORITY, CONTENT_PATH);

        static final String DB_TABLE = CONTENT_PATH;

        public static final String ID = DataHelper.field(DB_TABLE,
                _ID);

        public static final String CAR_ID = DataHelper.field(DB_TABLE, "car_id");
        public static final String COST_TYPE = DataHelper.field(DB_TABLE, "cost_type");
        public static final String COST_NAME = DataHelper.field(DB_TABLE, "cost_name");
        public static final String VALUE = DataHelper.field(DB_TABLE, "value");
        public static final String MILEAGE = DataHelper.field(DB_TABLE, "mileage");
        public static final String DATE = DataHelper.field(DB_TABLE, "date");
        /**
         * The constant names carry a FUELING_ prefix that the column names "litres" and
         * "per_litre" do not have.
         */
        public static final String FUELING_LITRES = DataHelper.field(DB_TABLE, "litres");
        public static final String FUELING_PER_LITRE = DataHelper.field(DB_TABLE, "per_litre");
        /**
         * START_DATE and END_DATE are columns separate from DATE.
         */
        public static final String START_DATE = DataHelper.field(DB_TABLE, "start_date");
        public static final String END_DATE = DataHelper.field(DB_TABLE, "end_date");
        /**
         * The SERVICING_ columns sit alongside the general ones in the same table.
         */
        public static final String SERVICING_PARTS = DataHelper.field(DB_TABLE, "servicing_parts");
        public static final String SERVICING_LABOR_COST = DataHelper.field(DB_TABLE, "servicing_labor_cost");
        public static final String SERVICING_PARTS_COST = DataHelper.field(DB_TABLE, "servicing_parts_cost");
        public static final String SERVICING_ADDITIONAL_COSTS = DataHelper.field(DB_TABLE, "servicing_additional_cost");

    }
}
