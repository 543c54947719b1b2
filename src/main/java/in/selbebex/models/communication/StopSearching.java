/*
 * Fieldless marker whose instances are interchangeable apart from their identity.
 */
package in.selbebex.models.communication;

public class StopSearching {

    public StopSearching() {
    }
}
