/*
 * Keeps the car rows in the app's content provider in step with Car model objects. The current car
 * id is read from UserPreferences once, in the constructor, and the mileage and VIN updates match
 * on that id. changeCurrentCar clears the service, roadside-assistance and car tables in one
 * batch, then inserts the new car together with its group id; the other writers update rows in
 * place. The readers return a raw Cursor or CursorLoaders with fixed projections and no selection,
 * so they see every car row.
 */
package in.selbebex.tools;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.support.v4.content.CursorLoader;

import com.google.api.client.util.Lists;

import in.selbebex.selbebexApi.models.Car;

import java.util.ArrayList;

public class CarHelper {
    private ContentResolver mContentResolver;
    private Context mContext;
    /**
     * Read only at construction, so this instance does not see a later change to the preference.
     */
    private int mCurrentCarId;
    private static final int CHOSEN_CAR_ID = 1;

    public CarHelper(Context context) {
        mContentResolver = context.getContentResolver();
        mContext = context;
        UserPreferences prefs = new UserPreferences(mContext);
        mCurrentCarId = prefs.getUserCurrentCarId();
    }

    /**
     * Inserts every column including GROUP_ID; it is reached only after changeCurrentCar has
     * emptied the car table.
     */
    private void addCurrentCar(Car car) {
        ContentValues cv = getCarContentValues(car);
        mContentResolver.insert(AppContract.Car.CONTENT_URI, cv);
    }

    public void updateCarMileage(long mileage) {
        ContentValues cv = new ContentValues();
        cv.put(AppContract.Car.MILEAGE, mileage);
        // Matches CAR_ID against mCurrentCarId; if no row has that id nothing changes, and the row
        // count is discarded.
        mContentResolver.update(AppContract.Car.CONTENT_URI,
                                cv,
                                AppContract.Car.CAR_ID + " =? ",
                                new String[] {String.valueOf(mCurrentCarId)});
    }

    /**
     * Updates car details but NOT groupId.
     * @param car - car to update;
     * @return number of rows updated;
     */
    public int updateCarWithoutGroupId(Car car) {
        // Returns the resolver's row count, which is zero when no stored row has car.id. GROUP_ID
        // stays as stored because the base values leave it out.
        return mContentResolver.update(AppContract.Car.CONTENT_URI,
                getCarBaseContentValues(car),
                AppContract.Car.CAR_ID + " =? ",
                new String[]{String.valueOf(car.id)});
    }

    public void changeCurrentCar(Car car) {
        ArrayList<ContentProviderOperation> ops = Lists.newArrayList();
        // The three deletes have no selection, so each clears a whole table; applyBatch runs them
        // in this order: services, roadside assistance, then cars.
        ops.add(ContentProviderOperation.newDelete(
                AppContract.Service.CONTENT_URI).build());
        ops.add(ContentProviderOperation.newDelete(
                AppContract.RoadsideAssistance.CONTENT_URI).build());
        ops.add(ContentProviderOperation.newDelete(
                AppContract.Car.CONTENT_URI).build());

        try {
            mContentResolver.applyBatch("in.selbebex", ops);
        } catch (RemoteException | OperationApplicationException e) {
            // A batch failure is rethrown unchecked, and because the insert comes after the batch,
            // the new car is then not added.
            throw new RuntimeException(e);
        }

        addCurrentCar(car);
    }

    /**
     * Holds every car column except GROUP_ID; getCarContentValues adds it for inserts, while
     * updates use this set alone.
     */
    private ContentValues getCarBaseContentValues(Car car) {
        ContentValues cv = new ContentValues();
        cv.put(AppContract.Car.CAR_ID, car.id);
        cv.put(AppContract.Car.BRAND, car.carBrand);
        cv.put(AppContract.Car.MODEL, car.carModel);
        cv.put(AppContract.Car.VERSION, car.carVersion);
        cv.put(AppContract.Car.LICENCE_PLATE, car.licencePlate);
        cv.put(AppContract.Car.MILEAGE, car.currentMileage);
        cv.put(AppContract.Car.OWNER_ID, car.ownerId);
        cv.put(AppContract.Car.REGISTRATION_DATE, car.registrationDate);
        cv.put(AppContract.Car.TECHNICAL_INSPECTION, car.nextCheckDate);
        cv.put(AppContract.Car.CURRENCY_LABEL, car.currencyLabel);
        cv.put(AppContract.Car.DESCRIPTION, car.description);
        cv.put(AppContract.Car.VIN, car.vin);
        cv.put(AppContract.Car.YEAR, car.yearOfProduction);
        cv.put(AppContract.Car.DESCRIPTION, car.description);
        cv.put(AppContract.Car.ENGINE_CAPACITY, car.engineCapacity);
        cv.put(AppContract.Car.ENGINE_POWER, car.enginePower);
        cv.put(AppContract.Car.AVG_COMBUSTION, car.avgCombustion);
        cv.put(AppContract.Car.IS_OWNER, car.currentUserIsOwner);
        cv.put(AppContract.Car.REGION_ID, car.regionId);
        cv.put(AppContract.Car.BRAND_ID, car.carBrandId);
        cv.put(AppContract.Car.MODEL_ID, car.carModelId);
        cv.put(AppContract.Car.VERSION_ID, car.carVersionId);

        return cv;
    }

    private ContentValues getCarContentValues(Car car) {
        ContentValues cv = getCarBaseContentValues(car);
        cv.put(AppContract.Car.GROUP_ID, car.groupId);

        return cv;
    }

    public Cursor getCarGroupId() {
     // The caller owns the returned cursor and must close it; column 0 is CAR_ID and column 1 is
     // GROUP_ID.
     return mContentResolver.query(AppContract.Car.CONTENT_URI,
                                    new String[] {
                                            AppContract.Car.CAR_ID,
                                            AppContract.Car.GROUP_ID
                                    },
                                    null,
                                    null,
                                    null);
    }

    public boolean isCarOwner() {
        Cursor cursor = mContentResolver.query(AppContract.Car.CONTENT_URI,
                                                new String[] {
                                                        AppContract.Car.IS_OWNER },
                                                null, null, null);
        try {
            // True only when a first row exists and its IS_OWNER is 1, so an empty table gives
            // false; the finally block closes the cursor even if a read throws.
            return cursor.moveToFirst() && cursor.getInt(0) == 1;
        } finally {
            cursor.close();
        }
    }

    public void updateCarVin(String vin) {
        ContentValues cv = new ContentValues();
        cv.put(AppContract.Car.VIN, vin);

        mContentResolver.update(AppContract.Car.CONTENT_URI,
                                cv,
                                AppContract.Car.CAR_ID + " =? ",
                                new String[] {String.valueOf(mCurrentCarId) });
    }

    /**
     * The projection differs from getFullDetailedCar's, so code that reads columns by index must
     * follow the order used here.
     */
    public CursorLoader getCurrentCarFromDb() {
        return new CursorLoader(
                mContext,
                AppContract.Car.CONTENT_URI,
                new String[] {

                        AppContract.Car.MILEAGE,
                        AppContract.Car.VIN,
                        AppContract.Car.ENGINE_CAPACITY,
                        AppContract.Car.ENGINE_POWER,
                        AppContract.Car.TECHNICAL_INSPECTION,
                        AppContract.Car.BRAND,
                        AppContract.Car.VERSION,
                        AppContract.Car.DESCRIPTION,
                        AppContract.Car.REGISTRATION_DATE,
                        AppContract.Car.YEAR,
                        AppContract.Car.GROUP_ID,
                        AppContract.Car.CAR_ID,
                        AppContract.Car.IS_OWNER
                },
                null,
                null,
                null
        );
    }

    public CursorLoader getFullDetailedCar() {
        return new CursorLoader(
                mContext,
                AppContract.Car.CONTENT_URI,
                new String[] {

                        AppContract.Car.CAR_ID,
                        AppContract.Car.MILEAGE,
                        AppContract.Car.VIN,
                        AppContract.Car.TECHNICAL_INSPECTION,
                        AppContract.Car.DESCRIPTION,
                        AppContract.Car.LICENCE_PLATE,
                        AppContract.Car.REGISTRATION_DATE,
                        AppContract.Car.CURRENCY_LABEL,
                        AppContract.Car.MODEL_ID,
                        AppContract.Car.GROUP_ID
                },
                null,
                null,
                null
        );
    }
}
