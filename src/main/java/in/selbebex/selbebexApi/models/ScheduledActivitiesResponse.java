/*
 * Splits scheduled activities into a time-based list and a mileage-based list, then orders the
 * time list by calendar-day distance from today. process must run before the two derived lists are
 * read, and replaces both on every call.
 */
package in.selbebex.selbebexApi.models;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScheduledActivitiesResponse implements ProcessableType {

    public List<ScheduledActivity> scheduledActivities;
    public List<ScheduledActivity> timeScheduledActivities;
    public List<ScheduledActivity> mileageScheduledActivities;

    @Override
    public void process() {
        timeScheduledActivities = new ArrayList<>();
        mileageScheduledActivities = new ArrayList<>();
        // Zero target mileage sends an activity to the time list only, so one with both values
        // zero also lands there; a target mileage with zero date goes to the mileage list only;
        // anything else goes to both.
        for (ScheduledActivity activity : scheduledActivities) {
            if (activity.targetMileage == 0) {
                timeScheduledActivities.add(activity);
            }
            else if (activity.date == 0) {
                mileageScheduledActivities.add(activity);
            }
            else {
                timeScheduledActivities.add(activity);
                mileageScheduledActivities.add(activity);
            }
        }
        // Only the time list is sorted, earliest day first; the mileage list keeps input order.
        Collections.sort(timeScheduledActivities, new Comparator<ScheduledActivity>() {
            @Override
            public int compare(ScheduledActivity lhs, ScheduledActivity rhs) {
                long lhsDifference = getDayDifference(lhs.date);
                long rhsDifference = getDayDifference(rhs.date);
                // Compares the longs directly instead of subtracting, so no narrowing to int can
                // overflow.
                return lhsDifference > rhsDifference ? 1 : lhsDifference < rhsDifference ? -1 : 0;
            }
        });
    }

    private long getDayDifference(long lhsTime) {
        // Both times are cut to local midnight before subtracting, so 01:00 tomorrow counts as 1
        // day from 23:00 today; integer division by one day's milliseconds truncates toward zero.
        return (resetDateHours(lhsTime) - resetDateHours(System.currentTimeMillis())) / (1000 * 60 * 60 * 24);
    }

    private long resetDateHours(long lhsTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(lhsTime);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
