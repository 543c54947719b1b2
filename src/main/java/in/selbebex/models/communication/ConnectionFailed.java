/*
 * Carries nothing; an instance stands only for its own type.
 */
package in.selbebex.models.communication;

public class ConnectionFailed {
    public ConnectionFailed() {
    }
}
