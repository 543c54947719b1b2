/*
 * Fieldless marker whose constructor takes no arguments and stores nothing.
 */
package in.selbebex.models.communication;

public class Disconnect {
    public Disconnect() {
    }
}
