package in.selbebex;

import android.graphics.Typeface;
import android.widget.TextView;

import com.norbsoft.typefacehelper.TypefaceHelper;

import dagger.ObjectGraph;

import in.selbebex.dagger.ServiceModule;
import in.selbebex.tools.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

/**
 * The program's start: Robolectric creates the manifest's Application, SelbebexApplication, and
 * runs its onCreate.
 */
@RunWith(RobolectricTestRunner.class)
public class SelbebexApplicationTest {

    @Test
    public void startsWithItsGraphApiAndTypefaces() {
        SelbebexApplication application = (SelbebexApplication) RuntimeEnvironment.getApplication();

        // ApplicationModule is the root: every binding of the graph links, UserPreferences (on
        // the application context) included, and the service graph injects from it.
        ObjectGraph graph = application.getApplicationGraph();
        graph.validate();
        SelbebexService service = new SelbebexService();
        graph.plus(new ServiceModule()).inject(service);
        assertNotNull(service.mBluetoothController);
        assertSame(service.mNotificationManager, graph.plus(new ServiceModule())
                .inject(new SelbebexService()).mNotificationManager);

        assertNotNull(Api.getInstance());
        assertNotNull(SelbebexPicasso.getPicassoInstance());
        assertFalse(new UserPreferences(application).isLoggedIn());

        TextView text = new TextView(application);
        TypefaceHelper.typeface(text);
        assertNotSame(Typeface.DEFAULT, text.getTypeface());
        assertNotNull(application.getErrorsTypeface().getTypeface(Typeface.BOLD));
    }
}
