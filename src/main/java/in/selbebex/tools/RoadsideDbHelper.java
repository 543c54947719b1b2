/*
 * Keeps the local roadside-assistance table in step with server data through a ContentResolver,
 * with rows scoped by car id. updateRoadside replaces every row of the current car with the given
 * list, and deleteRoadside removes one row for a car the caller names. Two CursorLoader factories
 * read the current car's rows: one with a short projection for a picker dialog and one with a
 * fuller projection for a list. The current car id is read from UserPreferences at each call, so
 * switching cars between calls changes which rows are touched.
 */
package in.selbebex.tools;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.support.v4.content.CursorLoader;

import in.selbebex.selbebexApi.models.RoadsideResponse;

import java.util.List;

public class RoadsideDbHelper {

    private ContentResolver mContentResolver;
    private Context mContext;
    private UserPreferences mUserPreferences;

    public RoadsideDbHelper(Context context) {
        mContentResolver = context.getContentResolver();
        mContext = context;
        mUserPreferences = new UserPreferences(context);
    }

    /**
     * An empty list clears all of the current car's rows; a null list throws NullPointerException
     * only after the delete has already run.
     */
    public void updateRoadside(List<RoadsideResponse.RoadsideHolder> updatedAssistance) {

        mContentResolver.delete(
                AppContract.RoadsideAssistance.CONTENT_URI,
                AppContract.RoadsideAssistance.CAR_ID + " =? ",
                new String[] {String.valueOf(mUserPreferences.getUserCurrentCarId())}
        );

        for (RoadsideResponse.RoadsideHolder holder : updatedAssistance) {
            // Each holder becomes one insert, and getRoadsideContentValues stamps every inserted
            // row with the current car id rather than taking a car from the server data.
            mContentResolver.insert(
                    AppContract.RoadsideAssistance.CONTENT_URI,
                    getRoadsideContentValues(holder.roadsideAssistance)
            );
        }
    }

    public void deleteRoadside(int carId, int assistanceId) {
        // Unlike the other methods, this takes the car id from the caller, so it can remove a row
        // of a car other than the current one. Arguments bind in placeholder order: assistance id
        // first, then car id.
        mContentResolver.delete(
                AppContract.RoadsideAssistance.CONTENT_URI,
                AppContract.RoadsideAssistance.ID + " =? AND " + AppContract.RoadsideAssistance.CAR_ID + " =? ",
                new String[] {String.valueOf(assistanceId), String.valueOf(carId)}
        );
    }

    public CursorLoader getRoadsidesForDialog() {
        // Returns only _id, name and phone number; the sort order is null, so row order is left to
        // the provider.
        return new CursorLoader(
                mContext,
                AppContract.RoadsideAssistance.CONTENT_URI,
                new String[] {
                        "_id",
                        AppContract.RoadsideAssistance.NAME,
                        AppContract.RoadsideAssistance.PHONE_NUMBER,
                },
                AppContract.RoadsideAssistance.CAR_ID + " =? ",
                new String[] {String.valueOf(mUserPreferences.getUserCurrentCarId())},
                null
        );
    }

    public CursorLoader getCurrentRoadsides() {
        // Fuller projection for the list screen, still limited to the current car and with no
        // explicit sort order.
        return new CursorLoader(
                mContext,
                AppContract.RoadsideAssistance.CONTENT_URI,
                new String[] {
                        "_id",
                        AppContract.RoadsideAssistance.NAME,
                        AppContract.RoadsideAssistance.CITY,
                        AppContract.RoadsideAssistance.POSTAL_CODE,
                        AppContract.RoadsideAssistance.ADDRESS,
                        AppContract.RoadsideAssistance.PHONE_NUMBER,
                        AppContract.RoadsideAssistance.OPENING_HOURS,
                },
                AppContract.RoadsideAssistance.CAR_ID + " =? ",
                new String[] {String.valueOf(mUserPreferences.getUserCurrentCarId())},
                null
        );
    }

    /**
     * Copies each server field into its column. openingHours is stored as its toString() text, so
     * it must be non-null, and CAR_ID is read from UserPreferences at call time.
     */
    private ContentValues getRoadsideContentValues(RoadsideResponse.RoadsideAssistance roadsideAssistance) {
        ContentValues roadsideCV = new ContentValues();
        roadsideCV.put(AppContract.RoadsideAssistance.ID, roadsideAssistance.id);
        roadsideCV.put(AppContract.RoadsideAssistance.AUTOPLUGIN_COUNTRY_ID, roadsideAssistance.autopluginCountryId);
        roadsideCV.put(AppContract.RoadsideAssistance.NAME, roadsideAssistance.name);
        roadsideCV.put(AppContract.RoadsideAssistance.CITY, roadsideAssistance.city);
        roadsideCV.put(AppContract.RoadsideAssistance.POSTAL_CODE, roadsideAssistance.postalCode);
        roadsideCV.put(AppContract.RoadsideAssistance.ADDRESS, roadsideAssistance.address);
        roadsideCV.put(AppContract.RoadsideAssistance.PHONE_NUMBER, roadsideAssistance.phoneNumber);
        roadsideCV.put(AppContract.RoadsideAssistance.EMAIL, roadsideAssistance.email);
        roadsideCV.put(AppContract.RoadsideAssistance.WEBSITE, roadsideAssistance.website);
        roadsideCV.put(AppContract.RoadsideAssistance.LONGITUDE, roadsideAssistance.longitude);
        roadsideCV.put(AppContract.RoadsideAssistance.LATITUDE, roadsideAssistance.latitude);
        roadsideCV.put(AppContract.RoadsideAssistance.OPENING_HOURS, roadsideAssistance.openingHours.toString());
        roadsideCV.put(AppContract.RoadsideAssistance.CAR_ID, mUserPreferences.getUserCurrentCarId());
        return roadsideCV;
    }
}
