/*
 * Stores driven routes locally per car and tracks their upload state in the IS_SENT column. A new
 * route is inserted as sending; the update methods later find it by start time and rewrite it as
 * sent, failed or sending again. getUnsentRoutes returns the current car's status-1 rows.
 * updateRoutes replaces only the sent rows with the server's list, so routes that are still
 * sending or have failed survive a refresh, and getCurrentRoutes pages the list newest first.
 */
package in.selbebex.tools;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.google.gson.Gson;

import in.selbebex.selbebexApi.models.Route;
import in.selbebex.selbebexApi.models.RoutesResponse;

import java.util.List;

public class RouteDbHelper  {

    private ContentResolver mContentResolver;
    private Context mContext;
    private UserPreferences mUserPreferences;
    private Gson mGson;

    public RouteDbHelper(Context context) {
        mContentResolver = context.getContentResolver();
        mContext = context;
        mUserPreferences = new UserPreferences(context);
        mGson = new Gson();
    }

    // Sending status values: 0 = sending, 1 = failed/unsent, 2 = sent
    public void updateRoutes(List<RoutesResponse.RouteHolder> updatedRoutes) {

        // Deletes only the current car's rows that have status 2; the server's routes are then
        // inserted with status 2.
        mContentResolver.delete(
                AppContract.Route.CONTENT_URI,
                AppContract.Route.CAR_ID + " =? AND " + AppContract.Route.IS_SENT + " =?",
                new String[] {String.valueOf(mUserPreferences.getUserCurrentCarId()), String.valueOf(2)}
        );

        for (RoutesResponse.RouteHolder holder : updatedRoutes) {
            // Each inserted row keeps the car id carried by its Route object, not the current car
            // id that the delete above used.
            mContentResolver.insert(
                    AppContract.Route.CONTENT_URI,
                    getRouteContentValues(holder.route, 2)
            );
        }
    }

    public void deleteRoute(int carId, int routeId) {
        // The car id comes from the caller, and the arguments bind in placeholder order: route id,
        // then car id.
        mContentResolver.delete(
                AppContract.Route.CONTENT_URI,
                AppContract.Route.ID + " =? AND " + AppContract.Route.CAR_ID + " =? ",
                new String[] {String.valueOf(routeId), String.valueOf(carId)}
        );
    }

    public void insertSendingRoute(Route route) {
        // Status 0 marks the route as sending. The row's START_TIME is the key that later moves it
        // to status 1 or 2.
        mContentResolver.insert(
                AppContract.Route.CONTENT_URI,
                getRouteContentValues(route, 0)
        );
    }

    public void updateRouteFailure(long startTime, Route route) {
        // Matches on START_TIME alone, across all cars, and rewrites every column, including ID,
        // from the given route with status 1. When no row has that start time, nothing changes.
        mContentResolver.update(
                AppContract.Route.CONTENT_URI,
                getRouteContentValues(route, 1),
                AppContract.Route.START_TIME + " =?",
                new String[] {String.valueOf(startTime)}
        );
    }

    public void updateRouteSending(long startTime, Route route) {
        // Uses the same start-time match and full-row rewrite as updateRouteFailure, but sets the
        // status back to 0.
        mContentResolver.update(
                AppContract.Route.CONTENT_URI,
                getRouteContentValues(route, 0),
                AppContract.Route.START_TIME + " =?",
                new String[] {String.valueOf(startTime)}
        );
    }

    public void updateRoute(long startTime, Route route) {
        // Uses the same start-time match and full-row rewrite, setting status 2; the route's id
        // replaces the stored ID.
        mContentResolver.update(
                AppContract.Route.CONTENT_URI,
                getRouteContentValues(route, 2),
                AppContract.Route.START_TIME + " =?",
                new String[] {String.valueOf(startTime)}
        );
    }

    private ContentValues getRouteContentValuesWithoutId(Route route, int sendingStatus) {
        ContentValues routeCV = new ContentValues();
        routeCV.put(AppContract.Route.CAR_ID, route.carId);
        routeCV.put(AppContract.Route.LENGTH, route.length);
        routeCV.put(AppContract.Route.START_ADDRESS, route.startAddress);
        routeCV.put(AppContract.Route.END_ADDRESS, route.endAddress);
        routeCV.put(AppContract.Route.START_TIME, route.getStartTime());
        routeCV.put(AppContract.Route.END_TIME, route.getEndTime());
        routeCV.put(AppContract.Route.PRICE, route.routePrice);
        routeCV.put(AppContract.Route.IS_SENT, sendingStatus);
        // The path is serialized by Gson, so POINTS holds one JSON string rather than separate
        // point rows.
        routeCV.put(AppContract.Route.POINTS, mGson.toJson(route.pathFormatted));
        return routeCV;
    }

    private ContentValues getRouteContentValues(Route route, int sendingStatus) {
        ContentValues routeCV = getRouteContentValuesWithoutId(route, sendingStatus);
        // Adds ID on top of the shared column set, so every insert and update through this method
        // writes the route's id as well.
        routeCV.put(AppContract.Route.ID, route.id);
        return routeCV;
    }

    public CursorLoader getCurrentRoutes(int currentPage) {
        // Ten rows per page, with the limit growing by page: page 3 asks for the first 30 rows,
        // not rows 21 to 30, and page 0 asks for 0.
        int currentItems = currentPage * 10;
        // The limit is passed as a "limit" query parameter on the content URI for the provider to
        // read.
        Uri routesUri = AppContract.Route.CONTENT_URI.buildUpon().appendQueryParameter("limit", String.valueOf(currentItems)).build();
        // Rows are limited to the current car and sorted by START_TIME descending, so the newest
        // routes come first.
        return new CursorLoader(
                mContext,
                routesUri,
                new String[] {
                        "_id",
                        AppContract.Route.ID,
                        AppContract.Route.LENGTH,
                        AppContract.Route.START_ADDRESS,
                        AppContract.Route.END_ADDRESS,
                        AppContract.Route.START_TIME,
                        AppContract.Route.END_TIME,
                        AppContract.Route.PRICE,
                        AppContract.Route.POINTS,
                        AppContract.Route.IS_SENT,
                },
                AppContract.Route.CAR_ID + " =? ",
                new String[] {String.valueOf(mUserPreferences.getUserCurrentCarId())},
                AppContract.Route.START_TIME + " DESC"
        );
    }

    public Cursor getUnsentRoutes() {
        // Returns the current car's status-1 rows with no sort order. PRICE and IS_SENT are not in
        // this projection. The caller owns the returned cursor and must close it, and
        // ContentResolver.query may return null when the provider is unavailable.
        Cursor cursor = mContentResolver.query(
                AppContract.Route.CONTENT_URI,
                new String[]{
                        "_id",
                        AppContract.Route.ID,
                        AppContract.Route.LENGTH,
                        AppContract.Route.START_ADDRESS,
                        AppContract.Route.END_ADDRESS,
                        AppContract.Route.START_TIME,
                        AppContract.Route.END_TIME,
                        AppContract.Route.POINTS,
                        AppContract.Route.CAR_ID,
                },
                AppContract.Route.CAR_ID + " =? AND " + AppContract.Route.IS_SENT + " = ?",
                new String[]{String.valueOf(mUserPreferences.getUserCurrentCarId()), String.valueOf(1)},
                null
        );
        return cursor;
    }
}
