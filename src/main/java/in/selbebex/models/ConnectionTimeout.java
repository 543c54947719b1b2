/*
 * Carries no data at all; its type alone is the whole signal.
 */
package in.selbebex.models;

public class ConnectionTimeout {
    public ConnectionTimeout() {

    }
}
