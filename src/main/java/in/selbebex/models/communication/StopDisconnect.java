/*
 * Marker with a no-argument constructor and no fields to read.
 */
package in.selbebex.models.communication;

public class StopDisconnect {
    public StopDisconnect() {
    }
}
