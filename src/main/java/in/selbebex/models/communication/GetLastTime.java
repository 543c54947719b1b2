/*
 * Fieldless marker whose meaning rests entirely on its class.
 */
package in.selbebex.models.communication;

public class GetLastTime {
    public GetLastTime() {
    }
}
