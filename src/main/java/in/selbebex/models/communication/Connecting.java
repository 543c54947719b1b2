/*
 * Marker type with no state; its class is the signal.
 */
package in.selbebex.models.communication;

public class Connecting {
    public Connecting() {
    }
}
