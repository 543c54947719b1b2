/*
 * Marker with no state, meaningful only as a distinct type.
 */
package in.selbebex.models.communication;

public class ServiceWork {
    public ServiceWork() {
    }
}
