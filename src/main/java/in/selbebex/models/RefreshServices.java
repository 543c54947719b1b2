/*
 * Empty marker type; creating one needs no arguments and stores nothing.
 */
package in.selbebex.models;

public class RefreshServices {
    public RefreshServices() {
    }
}
