/*
 * Mirrors the user's garages into the local Service table, with rows scoped by car id.
 * updateGarages replaces the current car's rows with the server list; addSingleGarage and
 * removeSingleGarage each change one row, and updateAutoSendingStatus changes one flag.
 * deleteGarage removes a row for a car the caller names. Two CursorLoader factories read the
 * current car's garages: one with contact and position columns for a dialog, and one that adds
 * address details and the HAS_SERVICEMEN, AUTO_SENDING and DESELECTABLE flags. The current car id
 * is read from UserPreferences at each call.
 */
package in.selbebex.tools;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.support.v4.content.CursorLoader;

import in.selbebex.selbebexApi.models.BaseAssistanceGarageResponse;
import in.selbebex.selbebexApi.models.GarageResponse;

import java.util.List;

public class ServiceDbHelper {

    private ContentResolver mContentResolver;
    private Context mContext;
    private UserPreferences mUserPreferences;

    public ServiceDbHelper(Context context) {
        mContentResolver = context.getContentResolver();
        mContext = context;
        mUserPreferences = new UserPreferences(context);
    }

    public void updateGarages(List<GarageResponse.GarageHolder> updatedGarages) {
        // Clears every garage of the current car first, so an empty list leaves none. A null list
        // throws only after this delete has run.
        mContentResolver.delete(
                AppContract.Service.CONTENT_URI,
                AppContract.Service.CAR_ID + " =? ",
                new String[] {String.valueOf(mUserPreferences.getUserCurrentCarId())}
        );
        for (GarageResponse.GarageHolder holder : updatedGarages) {
            // holder.garage goes through the same mapping as a single add, so each row gets the
            // current car id.
            mContentResolver.insert(
                    AppContract.Service.CONTENT_URI,
                    getGarageContentValues(holder.garage)
            );
        }
    }

    public void addSingleGarage(BaseAssistanceGarageResponse baseAssistanceGarageResponse) {
        // Adds one row for the current car without first deleting any row that has the same ID.
        mContentResolver.insert(
                AppContract.Service.CONTENT_URI,
                getGarageContentValues(baseAssistanceGarageResponse)
        );
    }

    public void removeSingleGarage(final BaseAssistanceGarageResponse garageResponse) {
        // Matches on the current car id and the garage id, and the arguments bind in that order.
        mContentResolver.delete(
                AppContract.Service.CONTENT_URI,
                AppContract.Service.CAR_ID + " =? AND " + AppContract.Service.ID + " =?",
                new String[]{String.valueOf(mUserPreferences.getUserCurrentCarId()), String.valueOf(garageResponse.id)}
        );
    }

    public void updateAutoSendingStatus(int serviceId, boolean isActive) {
        ContentValues cv = new ContentValues();
        cv.put(AppContract.Service.AUTO_SENDING, isActive);
        // Changes only the AUTO_SENDING column of the row that matches the service id and the
        // current car; all other columns keep their values.
        mContentResolver.update(
                AppContract.Service.CONTENT_URI,
                cv,
                AppContract.Service.ID + " =? AND " + AppContract.Service.CAR_ID + " =? ",
                new String[] {String.valueOf(serviceId), String.valueOf(mUserPreferences.getUserCurrentCarId())}
        );
    }

    public void deleteGarage(int carId, int serviceId) {
        // Unlike removeSingleGarage, this takes the car id from the caller, so it can remove rows
        // of another car. Arguments bind as service id, then car id.
        mContentResolver.delete(
                AppContract.Service.CONTENT_URI,
                AppContract.Service.ID + " =? AND " + AppContract.Service.CAR_ID + " =? ",
                new String[] {String.valueOf(serviceId), String.valueOf(carId)}
        );
    }

    public CursorLoader getGaragesForDialog() {
        // Short projection for a picker: name, phone and coordinates. No sort order is given, so
        // row order is left to the provider.
        return new CursorLoader(
                mContext,
                AppContract.Service.CONTENT_URI,
                new String[] {
                        "_id",
                        AppContract.Service.NAME,
                        AppContract.Service.PHONE_NUMBER,
                        AppContract.Service.LATITUDE,
                        AppContract.Service.LONGITUDE,
                },
                AppContract.Service.CAR_ID + " =? ",
                new String[] {String.valueOf(mUserPreferences.getUserCurrentCarId())},
                null
        );
    }

    public CursorLoader getCurrentGarages() {
        // Full projection for the garage list, including the three flag columns that the other
        // queries leave out.
        return new CursorLoader(
                mContext,
                AppContract.Service.CONTENT_URI,
                new String[] {
                        "_id",
                        AppContract.Service.NAME,
                        AppContract.Service.CITY,
                        AppContract.Service.POSTAL_CODE,
                        AppContract.Service.ADDRESS,
                        AppContract.Service.PHONE_NUMBER,
                        AppContract.Service.OPENING_HOURS,
                        AppContract.Service.LATITUDE,
                        AppContract.Service.LONGITUDE,
                        AppContract.Service.HAS_SERVICEMEN,
                        AppContract.Service.AUTO_SENDING,
                        AppContract.Service.DESELECTABLE,
                },
                AppContract.Service.CAR_ID + " =? ",
                new String[] {String.valueOf(mUserPreferences.getUserCurrentCarId())},
                null
        );
    }

    /**
     * Maps server fields to columns. openingHours must be non-null because its toString() text is
     * stored. AUTO_SENDING is seeded from hasAccessToErrors, so a refresh through updateGarages
     * overwrites any value set earlier by updateAutoSendingStatus.
     */
    private ContentValues getGarageContentValues(BaseAssistanceGarageResponse garage) {
        ContentValues garageCV = new ContentValues();
        garageCV.put(AppContract.Service.ID, garage.id);
        garageCV.put(AppContract.Service.AUTOPLUGIN_COUNTRY_ID, garage.autopluginCountryId);
        garageCV.put(AppContract.Service.NAME, garage.name);
        garageCV.put(AppContract.Service.CITY, garage.city);
        garageCV.put(AppContract.Service.POSTAL_CODE, garage.postalCode);
        garageCV.put(AppContract.Service.ADDRESS, garage.address);
        garageCV.put(AppContract.Service.PHONE_NUMBER, garage.phoneNumber);
        garageCV.put(AppContract.Service.EMAIL, garage.email);
        garageCV.put(AppContract.Service.WEBSITE, garage.website);
        garageCV.put(AppContract.Service.LONGITUDE, garage.longitude);
        garageCV.put(AppContract.Service.LATITUDE, garage.latitude);
        garageCV.put(AppContract.Service.OPENING_HOURS, garage.openingHours.toString());
        garageCV.put(AppContract.Service.CAR_ID, mUserPreferences.getUserCurrentCarId());
        garageCV.put(AppContract.Service.HAS_SERVICEMEN, garage.hasServicemen);
        garageCV.put(AppContract.Service.AUTO_SENDING, garage.hasAccessToErrors);
        garageCV.put(AppContract.Service.DESELECTABLE, garage.deselectable);
        return garageCV;
    }

}
