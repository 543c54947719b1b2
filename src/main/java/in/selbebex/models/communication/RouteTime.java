/*
 * Carries a long time value in a public, freely writable field.
 */
package in.selbebex.models.communication;

public class RouteTime {
    public long currentTime;

    public RouteTime(long time) {
        this.currentTime = time;
    }
}
