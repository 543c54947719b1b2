/*
 * Robolectric tests that drive the main activity against a local HTTP server, which is started
 * once per class and stopped after the last test. Each coupon test signs in a user with a car,
 * adds garage 1 to that car through the API, and opens the promotions tab with openPromotions. It
 * then taps one offer's coupon through getCoupon, which finds the offer's card with card.
 * Afterwards the tests check the started activity or intent and ask the server for the car's
 * selected garages. A third test measures a proportional image view on its own, and finishAll
 * closes every activity after each test so the next one launches fresh.
 */
package in.selbebex.main;

import static in.selbebex.main.MainTestSupport.allText;
import static in.selbebex.main.MainTestSupport.api;
import static in.selbebex.main.MainTestSupport.click;
import static in.selbebex.main.MainTestSupport.finishAll;
import static in.selbebex.main.MainTestSupport.idle;
import static in.selbebex.main.MainTestSupport.launchMain;
import static in.selbebex.main.MainTestSupport.mainScreen;
import static in.selbebex.main.MainTestSupport.screen;
import static in.selbebex.main.MainTestSupport.signedInWithCar;
import static in.selbebex.main.MainTestSupport.start;
import static in.selbebex.main.MainTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.fragment.services.ServicePagerFragment;
import in.selbebex.fragment.services.coupon.CouponActivity;
import in.selbebex.fragment.services.coupon.CouponFragment;
import in.selbebex.selbebexApi.models.Car;
import in.selbebex.selbebexApi.models.GarageResponse;
import in.selbebex.views.MaskedProportionalImageView;

import java.io.IOException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Promotions and coupons: drawer → Find service, promotions tab (job 3), for an offer of a garage
 * the car lacks, and for one of a garage it already has.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionsTest {

    /**
     * Kept so that stopServer shuts down the same instance that startServer created.
     */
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
    public void anOfferOfAnotherGarageSelectsItAndShowsTheCoupon() throws IOException {
        Car car = signedInWithCar("coupon@example.com");
        // Garage 1 becomes the car's selected garage. The offer tapped below belongs to another
        // garage, so afterwards the car has two.
        api().garage().addGarage(car.id, 1, false).execute();
        MainFragmentActivity main = openPromotions();

        getCoupon(main, "Air conditioning service");
        // start turns the intent that the coupon tap started into a running CouponActivity, and
        // screen then waits for its CouponFragment.
        CouponActivity coupon = start(shadowOf(main).getNextStartedActivity());
        screen(coupon, CouponFragment.class);
        WebView page = (WebView) coupon.findViewById(R.id.web_view);
        // The coupon page loads an image under the offer's path, and this offer's path is 2.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/images/offers/2/coupon.png"));

        // The offer's garage is now the car's, with its errors shared, and the garages tab shows it.
        GarageResponse selected = api().garage().getSelected(car.id).execute();
        // Garage 1 stays at index 0 and the offer's garage is added at index 1, with error access
        // switched on.
        assertEquals(2, selected.garages.size());
        assertTrue(selected.garages.get(1).garage.hasAccessToErrors);
        ListView garages = (ListView) main.findViewById(R.id.services_list);
        // The garages list refreshes in the background, so the test polls until it holds both rows
        // instead of asserting at once.
        waitUntil(() -> garages.getAdapter().getCount() == 2);
    }

    @Test
    public void anOfferOfTheCarsGarageIsObtainedWithoutSelectingAgain() throws IOException {
        Car car = signedInWithCar("owncoupon@example.com");
        api().garage().addGarage(car.id, 1, false).execute();
        MainFragmentActivity main = openPromotions();

        getCoupon(main, "Oil change -20%");
        // Here the intent is only inspected and not started; its coupon URL extra points at offer
        // 1's image.
        Intent coupon = shadowOf(main).getNextStartedActivity();
        assertTrue(coupon.getStringExtra(CouponActivity.EXTRA_COUPON_URL).endsWith("/images/offers/1/coupon.png"));
        GarageResponse selected = api().garage().getSelected(car.id).execute();
        // The car still has only garage 1, and its error access remains false, so tapping an offer
        // of an owned garage selects nothing again.
        assertEquals(1, selected.garages.size());
        assertFalse(selected.garages.get(0).garage.hasAccessToErrors);
        // The offers list is asked for again: the obtained offer is gone from it.
        RecyclerView offers = (RecyclerView) main.findViewById(R.id.promotions_list);
        // openPromotions waited for four offers; after the coupon is obtained the reloaded list
        // holds three.
        waitUntil(() -> offers.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aPictureWithProportionsTakesItsHeightFromItsWidth() {
        // This test needs no server or activity; the view is built straight on the application
        // context.
        MaskedProportionalImageView picture = new MaskedProportionalImageView(RuntimeEnvironment.getApplication());
        picture.setProportions(2f);
        // The width is exact at 400, and the exact height of 160 is overridden. The height comes
        // from the width divided by the proportion: 400 / 2 = 200.
        picture.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY));
        assertEquals(200, picture.getMeasuredHeight());
    }

    /** Drawer → Find service: the promotions tab comes first, once it shows the car's four offers. */
    private static MainFragmentActivity openPromotions() {
        MainFragmentActivity main = launchMain();
        click(main, R.id.menu_find_service);
        mainScreen(main, ServicePagerFragment.class);
        RecyclerView offers = (RecyclerView) main.findViewById(R.id.promotions_list);
        // Waiting for all four cards makes sure the server's offers are bound before any card
        // lookup. It also sets the baseline of four that the second test compares against.
        waitUntil(() -> offers.getAdapter().getItemCount() == 4);
        return main;
    }

    /** Opens the card with the header, taps its "get coupon", and waits until the coupon opens. */
    private static void getCoupon(final MainFragmentActivity main, String header) {
        RecyclerView offers = (RecyclerView) main.findViewById(R.id.promotions_list);
        // The card is tapped on its picture first, because the get-coupon button is asserted
        // visible only after that.
        card(offers, header).findViewById(R.id.promotion_picture).performClick();
        // idle lets the tap's UI work run. The card is then looked up again, because the
        // RecyclerView may rebind its child views, so the earlier reference may no longer show
        // this header.
        idle();
        View getCoupon = card(offers, header).findViewById(R.id.promotion_get_coupon);
        assertEquals(View.VISIBLE, getCoupon.getVisibility());
        getCoupon.performClick();
        // peek leaves the intent queued, so the caller's getNextStartedActivity still receives it.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
    }

    /** The card showing the header, scrolled into view. */
    private static View card(RecyclerView offers, String header) {
        // A RecyclerView has child views only for laid-out positions. Each position is scrolled to
        // in turn, and idle lets that card lay out before the visible children are scanned.
        for (int position = 0; position < offers.getAdapter().getItemCount(); position++) {
            offers.scrollToPosition(position);
            idle();
            for (int i = 0; i < offers.getChildCount(); i++) {
                // The match is on a substring of all of a child's text, so the first visible card
                // containing the header wins.
                if (allText(offers.getChildAt(i)).contains(header)) {
                    return offers.getChildAt(i);
                }
            }
        }
        // Reached only after every position has been scrolled through without a match.
        throw new AssertionError("no card " + header);
    }
}
