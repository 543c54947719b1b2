/*
 * Formats timestamps for display and does calendar arithmetic on them, reading localized strings
 * through the Resources of the injected activity context. The InSeconds methods and getDateSince
 * take Unix seconds and multiply by 1000, while the rest take milliseconds. Formatting and
 * midnight handling follow the device's default locale and time zone.
 */
package in.selbebex.tools;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;

import in.selbebex.R;
import in.selbebex.dagger.ForActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.inject.Inject;

public class DateHelper {

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("dd MMM yyyy");
    private SimpleDateFormat mTimeFormat = new SimpleDateFormat("HH:mm");

    private Resources mResources;

    @Inject
    public DateHelper(@ForActivity Context context) {
        mResources = context.getResources();
    }

    public String parseDate(long date) {
        return mDateFormat.format(date);
    }

    public String parseDateInSeconds(long date) {
        return mDateFormat.format(date * 1000L);
    }

    public String parseTime(long date) {
        return mTimeFormat.format(date);
    }

    public String parseTimeInSeconds(long date) {
        return mTimeFormat.format(date * 1000L);
    }

    public String getRouteTimeBetweenDates(long startDate, long endDate) {
        long difference = endDate - startDate;
        // Minutes wrap at 60 but hours do not. A span of 5,400,000 ms gives 1 hour 30 minutes, and
        // 26 hours stays 26. Integer division drops leftover seconds rather than rounding them.
        long minutes = (difference / (1000 * 60)) % 60;
        long hours = difference / (1000 * 60 * 60);

        return mResources.getString(R.string.route_time_format, hours, minutes);
    }

    public long getDayDifference(long date) {
        // Both times are moved to local midnight before subtracting, then divided by the number of
        // milliseconds in a day and rounded. Tomorrow gives 1, today 0 and yesterday -1.
        return Math.round((resetDateHours(date) - resetDateHours(System.currentTimeMillis())) / 86400000.0);
    }

    /**
     * Moves a time to 00:00:00.000 of the same local day. getDayDifference depends on this so that
     * any two times within one day compare equal.
     */
    public long resetDateHours(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    /**
     * Adding a year and then removing a day gives the last day of a one-year period starting on
     * the given date, keeping the time of day.
     */
    public long addOneYearToDate(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        calendar.add(Calendar.YEAR, 1);
        calendar.add(Calendar.DATE, -1);

        return calendar.getTimeInMillis();
    }

    /**
     * Converts seconds to milliseconds and lets the platform describe the gap to the current time
     * in abbreviated relative form.
     */
    public CharSequence getDateSince(long createdAt) {
        createdAt = createdAt * 1000;
        return DateUtils.getRelativeTimeSpanString(createdAt, System.currentTimeMillis(),
                DateUtils.FORMAT_ABBREV_RELATIVE);
    }
}
