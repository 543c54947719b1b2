/*
 * Request body wrapping one ScheduledActivity under scheduledActivity.
 */
package in.selbebex.selbebexApi.models;

public class CreateActivityRequest {

    public ScheduledActivity scheduledActivity;
}
