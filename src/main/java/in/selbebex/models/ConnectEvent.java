/*
 * Fieldless marker type; code that receives it can act only on its class.
 */
package in.selbebex.models;

public class ConnectEvent {
    public ConnectEvent() {
    }
}
