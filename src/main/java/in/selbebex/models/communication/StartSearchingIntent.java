/*
 * Empty class; receivers can act only on its type.
 */
package in.selbebex.models.communication;

public class StartSearchingIntent {
    public StartSearchingIntent() {
    }
}
