/*
 * Reads and writes error rows through the ContentResolver at AppContract.Error.CONTENT_URI, keyed
 * by car id. Reads return a CursorLoader filtered to the car id that UserPreferences holds when
 * the loader is built. Writes take either a list of server error reports or a single error code.
 * Both follow update-then-insert: an update matching code plus the current car id, then an insert
 * only when that update changed zero rows.
 */
package in.selbebex.tools;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.support.v4.content.CursorLoader;

import in.selbebex.Constants;
import in.selbebex.selbebexApi.models.ErrorsResponse;

import java.util.List;

public class ErrorsDbHelper {

    private Context mContext;
    private ContentResolver mContentResolver;
    private UserPreferences mUserPreferences;


    public ErrorsDbHelper(Context context) {
        mContentResolver = context.getContentResolver();
        mContext = context;
        mUserPreferences = new UserPreferences(context);
    }

    /**
     * The car id is read once, when this loader is created, so a later change of car needs a new
     * loader. No sort order is passed, so row order is whatever the provider returns.
     */
    public CursorLoader getErrorsFromDb() {
        return new CursorLoader(mContext,
                AppContract.Error.CONTENT_URI,
                new String[]{
                        "_id",
                        AppContract.Error.ERROR_ID,
                        AppContract.Error.CODE,
                        AppContract.Error.DESCRIPTION,
                        AppContract.Error.CATEGORY,
                        AppContract.Error.SUBCATEGORY,
                        AppContract.Error.DATE
                },
                AppContract.Error.CAR_ID + " =? ",
                new String[]{
                        String.valueOf(mUserPreferences.getUserCurrentCarId())
                },
                null);
    }

    /**
     * Each report is updated first and inserted only when the update changed no rows. The update
     * matches on the report's code and the current car id from UserPreferences, while the values
     * written carry the report's own carId. Every row written here has IS_SENT true. An empty list
     * writes nothing.
     */
    public void updateErrorsInDb(List<ErrorsResponse.ErrorHolder> errors) {
        for (ErrorsResponse.ErrorHolder errorHolder : errors) {
            int count = updateErrorRow(errorHolder.errorReport.carError, errorHolder.errorReport.id, errorHolder.errorReport.date, errorHolder.errorReport.carId);
            if (count == 0) {
                createErrorRow(errorHolder.errorReport.carError, errorHolder.errorReport.id, errorHolder.errorReport.date, errorHolder.errorReport.carId);
            }
        }
    }

    /**
     * Removes only rows matching both the car id and the error id. If nothing matches, nothing is
     * deleted.
     */
    public void deleteError(int carId, int errorId) {
        mContentResolver.delete(AppContract.Error.CONTENT_URI,
                AppContract.Error.CAR_ID + " =? AND " + AppContract.Error.ERROR_ID + " =?",
                new String[]{
                        String.valueOf(carId),
                        String.valueOf(errorId)
                });
    }

    /**
     * The update matches on code plus the current car id, so rows of other cars are left as they
     * are. An insert happens only when no row of the current car has this code.
     */
    public void updateOrInsertError(String errorCode, String errorDateTimestamp, boolean isSent) {
        // The same ContentValues serve both the update and the insert, so an inserted row gets
        // exactly these five columns. ERROR_ID, DESCRIPTION and SUBCATEGORY are left unset.
        ContentValues cv = new ContentValues();
        cv.put(AppContract.Error.CODE, errorCode);
        cv.put(AppContract.Error.DATE, errorDateTimestamp);
        // The category is derived from the code by Constants.getErrorCodeCategory rather than
        // supplied by the caller.
        cv.put(AppContract.Error.CATEGORY, Constants.getErrorCodeCategory(errorCode));
        cv.put(AppContract.Error.CAR_ID, mUserPreferences.getUserCurrentCarId() );
        cv.put(AppContract.Error.IS_SENT, isSent);

        int count = mContentResolver.update(AppContract.Error.CONTENT_URI,
                cv,
                AppContract.Error.CODE + " =? AND " + AppContract.Error.CAR_ID + " =? ",
                new String[]{errorCode, String.valueOf(mUserPreferences.getUserCurrentCarId())});
        if (count == 0) {   //insert
            mContentResolver.insert(AppContract.Error.CONTENT_URI, cv);
        }
    }


    private void createErrorRow(ErrorsResponse.ErrorReport.CarError carError, int errorId, long date, int carId) {
        mContentResolver.insert(AppContract.Error.CONTENT_URI, getErrorContentValues(carError, errorId, date, carId, true));
    }

    /**
     * Returns the number of rows changed, which updateErrorsInDb uses to decide whether to insert.
     */
    private int updateErrorRow(ErrorsResponse.ErrorReport.CarError carError, int errorId, long date, int carId) {
        return mContentResolver.update(AppContract.Error.CONTENT_URI,
                getErrorContentValues(carError, errorId, date, carId, true),
                AppContract.Error.CODE + " =? AND " + AppContract.Error.CAR_ID + " =? ",
                new String[]{carError.code, String.valueOf(mUserPreferences.getUserCurrentCarId())});
    }

    /**
     * Builds the full row for a server report. Both createErrorRow and updateErrorRow pass isSent
     * as true.
     */
    private ContentValues getErrorContentValues(ErrorsResponse.ErrorReport.CarError carError, int errorId, long date, int carId, boolean isSent) {

        ContentValues cv = new ContentValues();
        cv.put(AppContract.Error.ERROR_ID, errorId);
        cv.put(AppContract.Error.CODE, carError.code);
        cv.put(AppContract.Error.DESCRIPTION, carError.description);
        cv.put(AppContract.Error.CATEGORY, carError.category);
        cv.put(AppContract.Error.SUBCATEGORY, carError.subcategory);
        cv.put(AppContract.Error.DATE, date);
        cv.put(AppContract.Error.CAR_ID, carId);
        cv.put(AppContract.Error.IS_SENT, isSent);
        return cv;
    }
}
