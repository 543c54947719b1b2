/*
 * Fieldless marker type; creating one stores nothing at all.
 */
package in.selbebex.models.communication;

public class StartRecordingTrip {
    public StartRecordingTrip() {
    }
}
