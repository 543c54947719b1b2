/*
 * Sets a rating on the drawer's bar and taps the feedback area to start the send-feedback
 * activity. It then checks that the rating arrives there, that a typed message can be sent, and
 * that the activity finishes with a sent toast. The server from MainTestSupport answers the send,
 * and each test's activities are finished afterwards.
 */
package in.selbebex.main;

import static in.selbebex.main.MainTestSupport.click;
import static in.selbebex.main.MainTestSupport.finishAll;
import static in.selbebex.main.MainTestSupport.launchMain;
import static in.selbebex.main.MainTestSupport.screen;
import static in.selbebex.main.MainTestSupport.signedInWithCar;
import static in.selbebex.main.MainTestSupport.startNext;
import static in.selbebex.main.MainTestSupport.type;
import static in.selbebex.main.MainTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.RatingBar;

import com.sun.net.httpserver.HttpServer;

import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.activities.SendFeedbackActivity;
import in.selbebex.fragment.SendFeedbackFragment;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A star rating from the drawer, sent with a message from the feedback screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private static HttpServer sServer;

    @BeforeClass
    public static void startServer() throws IOException {
        sServer = MainTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        MainTestSupport.stopServer(sServer);
    }

    @After
    public void finishActivities() {
        finishAll();
    }

    @Test
    public void theDrawersRatingIsSentWithAMessage() throws IOException {
        signedInWithCar("feedback@example.com");
        MainFragmentActivity main = launchMain();
        ((RatingBar) main.findViewById(R.id.feedback_rating_bar)).setRating(4f);

        click(main, R.id.feedback_layout);
        // The rating has to travel with the started activity, since the assertion below reads it
        // from the new screen's own bar.
        final SendFeedbackActivity feedback = startNext(main);
        screen(feedback, SendFeedbackFragment.class);
        assertEquals(4f, ((RatingBar) feedback.findViewById(R.id.rating_bar)).getRating(), 0f);
        type(feedback, R.id.feedback_message, "Works well");
        click(feedback, R.id.send_button);

        // Sending completes asynchronously; the activity finishing is the sign it is done, and
        // only then is the toast checked.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return feedback.isFinishing();
            }
        });
        assertEquals(feedback.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast());
    }
}
