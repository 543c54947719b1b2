package in.selbebex.account;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import in.selbebex.R;
import in.selbebex.TestSupport;

/**
 * What the account tests share beyond {@link TestSupport}: reading the screen an activity shows.
 */
final class AccountTestSupport extends TestSupport {

    private AccountTestSupport() {
    }

    /** The screen the activity shows in its container. */
    static Fragment screen(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static void waitForScreen(FragmentActivity activity, Class<? extends Fragment> type) {
        screen(activity, type);
    }
}
