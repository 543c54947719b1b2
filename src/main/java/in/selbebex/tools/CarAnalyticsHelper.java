/*
 * Reverse-geocodes a location on the shared JobExecutor and sends an analytics event labelled with
 * the user's current car id, car name and second address line. The lookup runs off the calling
 * thread because Geocoder blocks while it resolves. Any IOException from the geocoder drops the
 * event with no retry.
 */
package in.selbebex.tools;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.support.annotation.NonNull;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.selbebex.tasks.JobExecutor;

import java.io.IOException;
import java.util.List;

public class CarAnalyticsHelper {

    private static final String CATEGORY = "CAR_LOCATION";
    private static final String ACTION = "CAR_CHANGE";
    @NonNull
    private final Geocoder mGeocoder;
    @NonNull
    private final JobExecutor mExecutor;
    @NonNull
    private final UserPreferences mUserPreferences;

    public CarAnalyticsHelper(@NonNull Context context) {
        mGeocoder = new Geocoder(context);
        mExecutor = JobExecutor.getInstance();
        mUserPreferences = new UserPreferences(context);
    }

    public void sendAnalytics(final Tracker tracker, final Location location) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Address address = getAddress(location);

                    if (address != null && address.getMaxAddressLineIndex() >= 1) {
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory(CATEGORY)
                                .setAction(ACTION)
                                .setLabel(String.format("%s;%s;%s",
                                            mUserPreferences.getUserCurrentCarId(),
                                            mUserPreferences.getCarName(),
                                            address.getAddressLine(1)))
                                .build());
                    }

                } catch (IOException e) {
                    // Geocoder failed; the event is skipped
                }
            }
        });
    }

    private Address getAddress(Location location) throws IOException {
        Address address;
        // A null location returns null without calling the geocoder, so no event is sent.
        if (location == null) {
            address = null;
        }
        else {
            List<Address> addressList = mGeocoder.getFromLocation(location.getLatitude(),
                    location.getLongitude(),
                    1);
            // At most one result is requested and only the first is used; a null or empty list
            // yields null.
            address = addressList != null && addressList.size() > 0 ? addressList.get(0) : null;
        }

        return address;
    }
}
