/*
 * Builds a trip Route from a list of GPS points, records it locally as being sent, looks up
 * addresses for its first and last points, then uploads it for the user's current car. The car id
 * and route helper come from the constructor; setParams must supply the times and points before
 * the task runs. On success the local row is updated with the server's route; on failure the row
 * is marked failed and the exception is logged to Crashlytics. Both outcomes key the row by a
 * start time multiplied by 1000.
 */
package in.selbebex.tasks;

import android.content.Context;
import android.location.Location;

import com.crashlytics.android.Crashlytics;
import com.google.common.base.Preconditions;

import in.selbebex.Api;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.AddressResponse;
import in.selbebex.selbebexApi.models.GoogleResult;
import in.selbebex.selbebexApi.models.Route;
import in.selbebex.selbebexApi.models.RouteResponse;
import in.selbebex.tools.BackgroundTask;
import in.selbebex.tools.RouteDbHelper;
import in.selbebex.tools.UserPreferences;

import java.util.List;

public class SendTripTask extends BackgroundTask<RouteResponse> {

    /**
     * Positions inside each point list: every point is read as [latitude, longitude].
     */
    private static final int LATITUDE = 0, LONGITUDE = 1;

    private long mStartTime;
    private long mEndTime;
    private List<List<Double>> mPoints;

    private int mCarId;
    /**
     * Built by call and read again by onException, which has no server result to work from.
     */
    private Route mRoute;

    private RouteDbHelper mRouteHelper;

    private SelbebexApi mApi = Api.getInstance();

    public SendTripTask(Context context) {
        super(context);
        UserPreferences userPreferences = new UserPreferences(context);
        mCarId = userPreferences.getUserCurrentCarId();
        mRouteHelper = new RouteDbHelper(context);
    }

    public SendTripTask setParams(long startTime, long endTime, List<List<Double>> points) {
        mStartTime = Preconditions.checkNotNull(startTime);
        mEndTime = Preconditions.checkNotNull(endTime);
        mPoints = Preconditions.checkNotNull(points);

        return this;
    }

    @Override
    protected void onFinally() {
    }

    @Override
    protected void onSuccess(RouteResponse result) {
        // Keys the update by the server route's start time times 1000, the same key scheme
        // onException uses with the local route.
        mRouteHelper.updateRoute(result.route.startTime * 1000L, result.route);
    }

    @Override
    protected void onException(Exception exception) {
        // Uses the Route that call built, so the failed row is found by the same start-time key.
        mRouteHelper.updateRouteFailure(mRoute.startTime * 1000L, mRoute);
        Crashlytics.logException(new Exception("Exception while sending route " + exception));
    }

    @Override
    public RouteResponse call() throws Exception {

        mRoute = new Route();
        mRoute.startTime = mStartTime;
        mRoute.endTime = mEndTime;
        // Path length in metres from getDistanceBetween, truncated to int: 1234.9 becomes 1234.
        mRoute.length = (int) getDistanceBetween(mPoints);
        mRoute.carId = mCarId;
        mRoute.pathFormatted = mPoints;

        // Inserted before any network request, so the row already exists when onSuccess or
        // onException updates it.
        mRouteHelper.insertSendingRoute(mRoute);

        // Needs at least one point: with an empty list get(0) throws, and call ends before
        // anything is sent.
        AddressResponse startRouteAddress = mApi.routes().getRouteAddress(
                mPoints.get(0).get(LATITUDE), mPoints.get(0).get(LONGITUDE)
        ).execute();

        // With a single point this is index 0, so the start and end lookups use the same
        // coordinates.
        int lastPointIndex = mPoints.size() - 1;
        AddressResponse endRouteAddress = mApi.routes().getRouteAddress(
                mPoints.get(lastPointIndex).get(LATITUDE), mPoints.get(lastPointIndex).get(LONGITUDE)
        ).execute();

        // Addresses are set only when both lookups return at least one result; otherwise they stay
        // unset and the route is sent without them.
        if (startRouteAddress.results.size() >= 1 && endRouteAddress.results.size() >= 1) {

            GoogleResult startObj = startRouteAddress.results.get(0);
            GoogleResult endObj = endRouteAddress.results.get(0);

            // Same city: both addresses become "city street number", e.g. "Springfield Main 12".
            // Different cities: each address is only its city name.
            if (startObj.cityName.equals(endObj.cityName)) {
                mRoute.startAddress = String.format("%s %s %s", startObj.cityName,
                        startObj.streetName, startObj.streetNumber);

                mRoute.endAddress = String.format("%s %s %s", endObj.cityName,
                        endObj.streetName, endObj.streetNumber);
            } else {
                mRoute.startAddress = startObj.cityName;
                mRoute.endAddress = endObj.cityName;
            }
        }

        return mApi.routes().createRoute(mCarId, mRoute).execute();
    }

    /**
     * Sums straight-line distances between each pair of consecutive points. With zero or one point
     * the loop never runs and the result is 0.
     */
    private float getDistanceBetween(List<List<Double>> path) {
        float distance = 0;
        for (int i = 0; i < path.size() - 1; i++) {
            Location current = new Location("");
            current.setLatitude(path.get(i).get(LATITUDE));
            current.setLongitude(path.get(i).get(LONGITUDE));

            Location next = new Location("");
            next.setLatitude(path.get(i + 1).get(LATITUDE));
            next.setLongitude(path.get(i + 1).get(LONGITUDE));

            distance += current.distanceTo(next);
        }
        return distance;
    }
}
