/*
 * Holds no data; receiving an instance is the whole message.
 */
package in.selbebex.models.communication;

public class ChangeTripStatus {
    public ChangeTripStatus() {
    }
}
