/*
 * Carries no payload; the class alone tells receivers what happened.
 */
package in.selbebex.models;

public class StopDiscovery {
    public StopDiscovery() {
    }
}
