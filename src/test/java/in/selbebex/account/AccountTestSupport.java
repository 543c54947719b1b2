package in.selbebex.account;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import in.selbebex.R;
import in.selbebex.tools.UserPreferences;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * What the account tests share: the replacement server, starting activities the way Android
 * resolves their intents, and driving the screens.
 */
final class AccountTestSupport {

    private AccountTestSupport() {
    }

    /** Starts the replacement server and points the app at it. */
    static HttpServer startServer() throws IOException {
        HttpServer server = StubServer.start(0, new File("stubs/server/data"));
        System.setProperty("selbebex.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    static void stopServer(HttpServer server) {
        System.clearProperty("selbebex.server");
        server.stop(0);
    }

    static UserPreferences preferences() {
        return new UserPreferences(RuntimeEnvironment.getApplication());
    }

    /** What the launcher icon starts. */
    static FragmentActivity launch() {
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    /** Starts the activity the manifest picks for the intent, and lets it settle. */
    static <T extends Activity> T start(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            fail("nothing handles " + intent);
        }
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(info.activityInfo.name);
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while server calls finish elsewhere. */
    static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    /** The screen the activity shows in its container. */
    static Fragment screen(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static void waitForScreen(final FragmentActivity activity, final Class<? extends Fragment> type) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment screen = screen(activity);
                return type.isInstance(screen) && screen.isResumed();
            }
        });
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            fail("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
