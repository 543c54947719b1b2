/*
 * Mirrors cost records from a server response into a content provider table and builds
 * CursorLoaders that read them back, with every query scoped to the car id that the user
 * preferences report at call time. updateAllCosts deletes the current car's rows and then inserts
 * each cost through getCostContentValues, which picks a column set by cost type and stores a
 * normalized type name. The single-cost getters load one row by id with the columns for its type,
 * and the range getters list costs in a date window, newest first.
 */
package in.selbebex.tools;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.support.v4.content.CursorLoader;

import in.selbebex.selbebexApi.models.Cost;
import in.selbebex.selbebexApi.models.CostsResponse;

import java.util.List;

public class CostsDbHelper {
    private ContentResolver mContentResolver;
    private Context mContext;
    /**
     * The current car id is read from here on every call, not cached, so a car switch takes effect
     * on the next query or delete.
     */
    private UserPreferences mUserPreferences;

    public CostsDbHelper(Context context) {
        mContentResolver = context.getContentResolver();
        mContext = context;
        mUserPreferences = new UserPreferences(context);
    }


    /**
     * Rows are removed by the current car id, but inserted rows take their car id from each cost's
     * own carId, so the two only line up when the response belongs to the current car. An empty
     * list just clears the car's rows. No transaction wraps the steps: if a cost has an unknown
     * type, getCostContentValues throws mid-loop, the old rows are already deleted and only the
     * costs before it have been inserted.
     */
    public void updateAllCosts(List<CostsResponse.CostHolder> costs) {
        // Delete all costs of the current car
        mContentResolver.delete(AppContract.Cost.CONTENT_URI, AppContract.Cost.CAR_ID + " =? ",
                new String[]{String.valueOf(mUserPreferences.getUserCurrentCarId())});

        // Each cost is a separate provider insert, so the provider is notified once per row rather
        // than once for the batch.
        for (CostsResponse.CostHolder costHolder : costs) {
            mContentResolver.insert(AppContract.Cost.CONTENT_URI,
                    getCostContentValues(costHolder.cost));
        }
    }


    /**
     * Both the car id and the cost id must match, so an id that belongs to another car deletes
     * nothing.
     */
    public void deleteCost(int id) {
        mContentResolver.delete(AppContract.Cost.CONTENT_URI,
                AppContract.Cost.CAR_ID + " =? AND " + AppContract.Cost.ID + " = ?",
                new String[]{String.valueOf(mUserPreferences.getUserCurrentCarId()), String.valueOf(id)});
    }

    /**
     * The type must equal "Refueling" exactly. This matches rows written here because
     * getCostContentValues stores the normalized name, not the raw server string. A null sort
     * order leaves row order to the provider.
     */
    public CursorLoader getRefuelingCost(int id) {
        // Get refueling cost
        return new CursorLoader(mContext, AppContract.Cost.CONTENT_URI,
                new String[]{
                        "_id",
                        AppContract.Cost.DATE,
                        AppContract.Cost.FUELING_LITRES,
                        AppContract.Cost.FUELING_PER_LITRE,
                        AppContract.Cost.COST_NAME,
                        AppContract.Cost.COST_TYPE,
                        AppContract.Cost.MILEAGE
                },
                AppContract.Cost.CAR_ID + " = ? AND " +
                        AppContract.Cost.COST_TYPE + " = ?  AND " + AppContract.Cost.ID + " =?",
                new String[]{String.valueOf(mUserPreferences.getUserCurrentCarId()), "Refueling", String.valueOf(id)},
                null);
    }

    /**
     * There is no type filter, so a cost of any type with this id and car matches, returning only
     * the columns every type shares.
     */
    public CursorLoader getOtherCost(int id) {
        return new CursorLoader(mContext, AppContract.Cost.CONTENT_URI,
                new String[]{
                        "_id",
                        AppContract.Cost.DATE,
                        AppContract.Cost.COST_NAME,
                        AppContract.Cost.VALUE,
                        AppContract.Cost.MILEAGE
                },
                AppContract.Cost.CAR_ID + " = ? AND " + AppContract.Cost.ID + " =?",
                new String[]{String.valueOf(mUserPreferences.getUserCurrentCarId()), String.valueOf(id)},
                null);
    }

    /**
     * START_DATE and END_DATE are only filled for rows built by getOtherDateContentValues, that is
     * Insurance and VehicleInspection, so for other types those columns read back empty.
     */
    public CursorLoader getInsuranceCost(int id) {
        return new CursorLoader(mContext, AppContract.Cost.CONTENT_URI,
                new String[]{
                        "_id",
                        AppContract.Cost.DATE,
                        AppContract.Cost.COST_NAME,
                        AppContract.Cost.VALUE,
                        AppContract.Cost.START_DATE,
                        AppContract.Cost.END_DATE,
                        AppContract.Cost.MILEAGE
                },
                AppContract.Cost.CAR_ID + " = ? AND " + AppContract.Cost.ID + " =?",
                new String[]{String.valueOf(mUserPreferences.getUserCurrentCarId()), String.valueOf(id)},
                null);
    }

    /**
     * Same lookup as getInsuranceCost, but without COST_NAME in the projection.
     */
    public CursorLoader getInspectionCost(int id) {
        return new CursorLoader(mContext, AppContract.Cost.CONTENT_URI,
                new String[]{
                        "_id",
                        AppContract.Cost.DATE,
                        AppContract.Cost.VALUE,
                        AppContract.Cost.START_DATE,
                        AppContract.Cost.END_DATE,
                        AppContract.Cost.MILEAGE
                },
                AppContract.Cost.CAR_ID + " = ? AND " + AppContract.Cost.ID + " =?",
                new String[]{String.valueOf(mUserPreferences.getUserCurrentCarId()), String.valueOf(id)},
                null);
    }



    /**
     * BETWEEN is inclusive at both ends: with fromDate 100 and toDate 200, rows dated 100 and 200
     * are both returned. If fromDate is greater than toDate, nothing matches. The longs are passed
     * as strings because selection arguments must be strings.
     */
    public CursorLoader getRefuelingCursor(long fromDate, long toDate) {
        // Get refueling costs
        return new CursorLoader(mContext, AppContract.Cost.CONTENT_URI,
                new String[]{
                        "_id",
                        AppContract.Cost.DATE,
                        AppContract.Cost.FUELING_LITRES,
                        AppContract.Cost.FUELING_PER_LITRE,
                        AppContract.Cost.COST_NAME,
                        AppContract.Cost.COST_TYPE
                },
                AppContract.Cost.CAR_ID + " = ? AND " +
                        AppContract.Cost.COST_TYPE + " = ?  AND " + AppContract.Cost.DATE + " BETWEEN ? AND ?",
                new String[]{
                        String.valueOf(mUserPreferences.getUserCurrentCarId()),
                        "Refueling",
                        String.valueOf(fromDate),
                        String.valueOf(toDate)
                },
                AppContract.Cost.DATE + " DESC");
    }

    /**
     * Same date-window query as getRefuelingCursor, but for the stored type "Servicing", and it
     * projects VALUE instead of the fuel columns.
     */
    public CursorLoader getServiceCursor(long fromDate, long toDate) {
        return new CursorLoader(mContext, AppContract.Cost.CONTENT_URI,
                new String[]{
                        "_id",
                        AppContract.Cost.DATE,
                        AppContract.Cost.VALUE,
                        AppContract.Cost.COST_NAME,
                        AppContract.Cost.COST_TYPE
                },
                AppContract.Cost.CAR_ID + " = ? AND " +
                        AppContract.Cost.COST_TYPE + " = ?  AND " + AppContract.Cost.DATE + " BETWEEN ? AND ?",
                new String[]{
                        String.valueOf(mUserPreferences.getUserCurrentCarId()),
                        "Servicing",
                        String.valueOf(fromDate),
                        String.valueOf(toDate)
                },
                AppContract.Cost.DATE + " DESC");
    }

    /**
     * Other, Insurance and VehicleInspection are grouped into one list. With Refueling and
     * Servicing covered by the two loaders above, together the three range loaders cover each
     * stored type once. The six arguments fill the six placeholders in order: car id, three types,
     * then the two dates.
     */
    public CursorLoader getOtherCursor(long fromDate, long toDate) {
        return new CursorLoader(mContext, AppContract.Cost.CONTENT_URI,
                new String[]{
                        "_id",
                        AppContract.Cost.DATE,
                        AppContract.Cost.VALUE,
                        AppContract.Cost.COST_NAME,
                        AppContract.Cost.COST_TYPE
                },
                AppContract.Cost.CAR_ID + " = ? AND " +
                        AppContract.Cost.COST_TYPE + " IN (?, ?, ?)  AND " + AppContract.Cost.DATE + " BETWEEN ? AND ?",
                new String[]{
                        String.valueOf(mUserPreferences.getUserCurrentCarId()),
                        "Other",
                        "Insurance",
                        "VehicleInspection",
                        String.valueOf(fromDate),
                        String.valueOf(toDate)
                },
                AppContract.Cost.DATE + " DESC");
    }

    /**
     * Projects the servicing breakdown columns that getServiceContentValues writes, alongside the
     * shared ones.
     */
    public CursorLoader getServiceCost(int costId) {
        return new CursorLoader(mContext, AppContract.Cost.CONTENT_URI,
                new String[]{
                        "_id",
                        AppContract.Cost.DATE,
                        AppContract.Cost.VALUE,
                        AppContract.Cost.COST_NAME,
                        AppContract.Cost.SERVICING_PARTS,
                        AppContract.Cost.SERVICING_LABOR_COST,
                        AppContract.Cost.SERVICING_PARTS_COST,
                        AppContract.Cost.SERVICING_ADDITIONAL_COSTS,
                        AppContract.Cost.MILEAGE
                },
                AppContract.Cost.CAR_ID + " = ? AND " + AppContract.Cost.ID + " = ?",
                new String[]{String.valueOf(mUserPreferences.getUserCurrentCarId()), String.valueOf(costId)},
                null);
    }
    // ^^^^^ SELECT METHODS ^^^^^^^

    private ContentValues getCostBaseValues(Cost cost, String costType) {
        // Holds the columns every cost type shares. costType is passed in rather than read from
        // cost.costType, so the normalized name is what gets stored.
        ContentValues cv = new ContentValues();
        cv.put(AppContract.Cost.ID, cost.id);
        cv.put(AppContract.Cost.CAR_ID, cost.carId);
        cv.put(AppContract.Cost.COST_TYPE, costType);
        cv.put(AppContract.Cost.COST_NAME, cost.costName);
        cv.put(AppContract.Cost.VALUE, cost.value);
        cv.put(AppContract.Cost.MILEAGE, cost.mileage);
        cv.put(AppContract.Cost.DATE, cost.date);
        return cv;
    }

    private ContentValues getRefuelingContentValues(Cost cost, String costType) {
        ContentValues cv = getCostBaseValues(cost, costType);
        // cost.customFields must be non-null here and in the other typed builders, or the field
        // access throws a NullPointerException that aborts updateAllCosts.
        cv.put(AppContract.Cost.FUELING_LITRES, cost.customFields.litres);
        cv.put(AppContract.Cost.FUELING_PER_LITRE, cost.customFields.perLitre);
        return cv;
    }

    private ContentValues getOtherDateContentValues(Cost cost, String costType) {
        ContentValues cv = getCostBaseValues(cost, costType);
        // Shared by Insurance and VehicleInspection, which both carry a start and an end date.
        cv.put(AppContract.Cost.START_DATE, cost.customFields.startDate);
        cv.put(AppContract.Cost.END_DATE, cost.customFields.endDate);
        return cv;
    }

    private ContentValues getServiceContentValues(Cost cost, String costType) {
        ContentValues cv = getCostBaseValues(cost, costType);
        // Parts come from getParts() rather than a direct field read, unlike the three cost
        // amounts below.
        cv.put(AppContract.Cost.SERVICING_PARTS, cost.customFields.getParts());
        cv.put(AppContract.Cost.SERVICING_LABOR_COST, cost.customFields.laborCost);
        cv.put(AppContract.Cost.SERVICING_PARTS_COST, cost.customFields.partsCost);
        cv.put(AppContract.Cost.SERVICING_ADDITIONAL_COSTS, cost.customFields.additionalCosts);
        return cv;
    }

    // Returns appropriate costs values based on cost type
    private ContentValues getCostContentValues(Cost cost) {
        // A null costType throws a NullPointerException at the first contains call.
        String costType = cost.costType;
        // Checks are substring matches tried in this order, and the first hit wins. A type of
        // "Refueling" maps to "Refueling", while a string containing both "Insurance" and "Other"
        // maps to Insurance because that check comes first. A type matching none of them falls
        // through to the RuntimeException at the end.
        if (costType.contains("Refueling"))
            return getRefuelingContentValues(cost, "Refueling");

        else if (costType.contains("Insurance"))
            return getOtherDateContentValues(cost, "Insurance");

        else if (costType.contains("Other"))
            return getCostBaseValues(cost, "Other");

        else if (costType.contains("Servicing"))
            return getServiceContentValues(cost, "Servicing");

        else if (costType.contains("VehicleInspection"))
            return getOtherDateContentValues(cost, "VehicleInspection");

        else throw new RuntimeException("Unknown cost type " + costType);
    }

}
