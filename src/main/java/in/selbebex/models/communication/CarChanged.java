/*
 * Empty marker type with no fields; only its class carries meaning.
 */
package in.selbebex.models.communication;

public class CarChanged {
    public CarChanged() {
    }
}
