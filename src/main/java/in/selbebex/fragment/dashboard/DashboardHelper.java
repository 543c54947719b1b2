/*
 * Maps a feed item's category text to the drawable shown beside it in the feed list, using the
 * category constants below as substrings to look for; FeedAdapter calls it once for each bound
 * row.
 */
package in.selbebex.fragment.dashboard;

import in.selbebex.R;

public class DashboardHelper {

    public static final String CATEGORY_ERROR = "Error";
    public static final String CATEGORY_ROUTE = "Route";
    public static final String CATEGORY_SCHEDULED = "Scheduled";
    public static final String CATEGORY_LOCATION = "Location";
    public static final String CATEGORY_SYSTEM = "System";
    public static final String CATEGORY_OFFER = "Offer";

    /**
     * Checks are substring matches in a fixed order, so the first constant found wins:
     * "RouteError" gets feed_error because Error is tested before Route. A category containing
     * none of the six throws, and a null category fails at contains.
     */
    public static int getCategoryIcon(String category) {
        int icon;

        if (category.contains(CATEGORY_ERROR)) {
            icon = R.drawable.feed_error;
        } else if (category.contains(CATEGORY_ROUTE)) {
            icon = R.drawable.feed_trip;
        } else if (category.contains(CATEGORY_SCHEDULED)) {
            icon = R.drawable.feed_planned;
        } else if (category.contains(CATEGORY_SYSTEM)) {
            icon = R.drawable.autplugin_icon;
        } else if (category.contains(CATEGORY_OFFER)) {
            icon = R.drawable.feed_percent;
        } else if (category.contains(CATEGORY_LOCATION)) {
            icon = R.drawable.feed_locate;
        } else {
            throw new RuntimeException("UNknown category " + category);
        }
        return icon;
    }
}
