/*
 * Empty marker class whose instances differ only by object identity.
 */
package in.selbebex.models.communication;

public class NoGpsEnabled {
    public NoGpsEnabled() {
    }
}
