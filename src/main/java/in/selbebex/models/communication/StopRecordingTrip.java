/*
 * Carries no data; the type alone forms the whole message.
 */
package in.selbebex.models.communication;

public class StopRecordingTrip {
    public StopRecordingTrip() {
    }
}
