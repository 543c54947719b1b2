/*
 * No state held; only the class distinguishes this signal.
 */
package in.selbebex.models.communication;

public class StopSearchingIntent {
    public StopSearchingIntent() {
    }
}
