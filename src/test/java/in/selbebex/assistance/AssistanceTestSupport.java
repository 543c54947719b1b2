package in.selbebex.assistance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.widget.ListView;

import in.selbebex.ANRBus;
import in.selbebex.R;
import in.selbebex.TestSupport;
import in.selbebex.activities.MainFragmentActivity;

import org.robolectric.RuntimeEnvironment;

/**
 * What the assistance tests share beyond {@link TestSupport}: the way from the launcher to the
 * assistance screen, starting what the app starts, and positions.
 */
final class AssistanceTestSupport extends TestSupport {

    /** A position in Warsaw, near roadside assistance 1 and garage 1 of the server's data. */
    static final double LAT = 52.2297;
    static final double LNG = 21.0122;

    private AssistanceTestSupport() {
    }

    /** The launcher, followed to the main screen, and the drawer's assistance item. */
    static MainFragmentActivity openAssistance() {
        MainFragmentActivity main = startNext(launch());
        main.findViewById(R.id.menu_manufacturer_recommendation).performClick();
        idle();
        return main;
    }

    /** Starts what the app (here a service) started last. */
    static <T extends Activity> T startStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            fail("nothing started");
        }
        return start(new Intent(next));
    }

    /** A position as LocationService posts it. */
    static void postLocation(double latitude, double longitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        ANRBus.getInstance().post(location);
        idle();
    }

    /** The intent the activity started last, checked to carry the action. */
    static Intent nextStarted(Activity from, String action) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(action, next.getAction());
        return next;
    }

    /** Taps a list row. */
    static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
        idle();
    }
}
