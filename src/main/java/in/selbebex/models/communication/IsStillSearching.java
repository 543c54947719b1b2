/*
 * Holds no fields; only the type conveys any meaning.
 */
package in.selbebex.models.communication;

public class IsStillSearching {
    public IsStillSearching() {
    }
}
