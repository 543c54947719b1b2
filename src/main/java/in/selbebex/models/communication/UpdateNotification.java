/*
 * Empty marker type; an instance carries nothing beyond its class.
 */
package in.selbebex.models.communication;

public class UpdateNotification {

    public UpdateNotification() {
    }
}
