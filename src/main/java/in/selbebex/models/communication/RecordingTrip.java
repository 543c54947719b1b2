/*
 * Carries one recording flag, set only by the constructor; there is no setter.
 */
package in.selbebex.models.communication;

public class RecordingTrip {
    private boolean recording = false;

    public RecordingTrip(boolean recording) {
        this.recording = recording;
    }

    public boolean isRecording() {
        return this.recording;
    }

}
