/*
 * Marker with an empty constructor and no data to carry.
 */
package in.selbebex.models;

public class RefreshFeed {
    public RefreshFeed() {
    }
}
