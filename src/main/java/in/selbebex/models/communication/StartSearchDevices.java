/*
 * Holds no payload; an instance conveys only its own class.
 */
package in.selbebex.models.communication;

public class StartSearchDevices {


    public StartSearchDevices() {

    }
}
