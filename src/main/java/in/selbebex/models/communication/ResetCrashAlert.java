/*
 * Fieldless marker; an instance signals through its type alone.
 */
package in.selbebex.models.communication;

public class ResetCrashAlert {
    public ResetCrashAlert() {
    }
}
