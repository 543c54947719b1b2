/*
 * Empty marker type; its constructor body does nothing at all.
 */
package in.selbebex.models.communication;

public class RoutesLoaded {

    public RoutesLoaded() {

    }
}
