/*
 * Records each connection change twice: at once as an analytics hit, and as a row in a local
 * content-provider table. After each insert, a job on the shared JobExecutor reads every stored
 * row and posts all of them in one API call. The table is cleared only when that call returns
 * without an IOException, so rows that were not sent build up and go out with the next event.
 */
package in.selbebex.tools;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.api.client.repackaged.com.google.common.base.Strings;
import com.google.common.base.Joiner;

import in.selbebex.Api;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.ConnectionAnalytic;
import in.selbebex.tasks.JobExecutor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ConnectionAnalyticsHelper {

    public enum CONNECTION_KIND {
        CONNECT,
        DISCONNECT,
        MANUAL_CONNECT,
        MANUAL_DISCONNECT;
    }

    public static final String CATEGORY = "CONNECTION";
    @NonNull
    private final ContentResolver mContentResolver;
    @NonNull
    private final JobExecutor mExecutor;
    @NonNull
    private final UserPreferences mUserPreferences;
    @NonNull
    private final SelbebexApi mApi;

    public ConnectionAnalyticsHelper(@NonNull Context context) {
        mContentResolver = context.getContentResolver();
        mExecutor = JobExecutor.getInstance();
        mUserPreferences = new UserPreferences(context);
        mApi = Api.getInstance();
    }

    public void createAutoConnectionAnalyticsEvent(Tracker tracker, String uid, CONNECTION_KIND action) {
        // The "0" replacement applies only to the label; createConnectionEvent stores its own uid
        // argument, so a null or empty uid reaches the table unchanged.
        if (Strings.isNullOrEmpty(uid)) {
            uid = "0";
        }

        // For example, uid "ab", user 12 and car 7 give the label "ab;12;7".
        String label = Joiner.on(";").join(uid, mUserPreferences.getUserId(),
                                            mUserPreferences.getUserCurrentCarId());

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(CATEGORY)
                .setAction(action.toString())
                .setLabel(label)
                .build());
    }

    /**
     * The lock covers only sending the hit and queuing the job; the job itself runs later on an
     * executor thread, outside this lock.
     */
    public synchronized void createConnectionEvent(Tracker tracker, final String uid, final CONNECTION_KIND kind) {
        createAutoConnectionAnalyticsEvent(tracker, uid, kind);

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The date is stored in Unix seconds, and the car id is read when the job runs,
                // not when this method was called.
                insertConnectionEvent(mUserPreferences.getUserCurrentCarId(),
                        uid,
                        kind.toString(),
                        System.currentTimeMillis() / 1000);

                Cursor cursor = getCurrentAnalytics();
                try {
                    // An empty table means there is nothing to post.
                    if (cursor.getCount() > 0) {
                        createAndSendAnalytics(cursor);
                    }
                } finally {
                    cursor.close();
                }
            }
        });
    }

    /**
     * Sends all stored connection events and clears them once sent.
     *
     * @param cursor - loaded cursor;
     */
    private void createAndSendAnalytics(Cursor cursor) {
        List<ConnectionAnalytic> analyticsList = new ArrayList<>();
        // Columns are read by index in the order of getCurrentAnalytics' projection: 1 is car id,
        // 2 uid, 3 kind, 4 date, and index 0 is _id.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int carId = cursor.getInt(1);
            String uid = cursor.getString(2);
            String kind = cursor.getString(3);
            // dates are stored in seconds already
            long dateInSeconds = cursor.getLong(4);

            ConnectionAnalytic.ObdPlugin obdEvent =
                    new ConnectionAnalytic.ObdPlugin(carId, uid);

            // A new random UUID is made on each attempt, so a row that is retried goes out with a
            // different id each time.
            analyticsList.add(new ConnectionAnalytic(UUID.randomUUID().toString(),
                                                    kind,
                                                    dateInSeconds,
                                                    obdEvent));
            cursor.moveToNext();
        }
        try {
            // The delete runs only if the send returns without throwing; on an IOException every
            // row stays for the next attempt.
            mApi.analytics().sendConnectionAnalytics(analyticsList).execute();
            mContentResolver.delete(AppContract.ConnectionAnalytics.CONTENT_URI, null, null);
        } catch (IOException e) {
            // will retry later;
        }
    }

    private Cursor getCurrentAnalytics() {
        return mContentResolver.query(AppContract.ConnectionAnalytics.CONTENT_URI,
                                        new String[] {
                                                "_id",
                                                AppContract.ConnectionAnalytics.CAR_ID,
                                                AppContract.ConnectionAnalytics.UID,
                                                AppContract.ConnectionAnalytics.KIND,
                                                AppContract.ConnectionAnalytics.DATE
                                        },
                                        null, null, null);
    }

    /**
     * Synchronized on the same instance monitor as createConnectionEvent.
     */
    private synchronized void insertConnectionEvent(int carId, String uid, String kind, long date) {
        ContentValues cv = new ContentValues();
        cv.put(AppContract.ConnectionAnalytics.CAR_ID, carId);
        cv.put(AppContract.ConnectionAnalytics.UID, uid);
        cv.put(AppContract.ConnectionAnalytics.KIND, kind);
        cv.put(AppContract.ConnectionAnalytics.DATE, date);

        mContentResolver.insert(AppContract.ConnectionAnalytics.CONTENT_URI, cv);
    }
}
