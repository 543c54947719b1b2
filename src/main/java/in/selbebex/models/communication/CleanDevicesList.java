/*
 * Fieldless marker class whose no-argument constructor does nothing at all.
 */
package in.selbebex.models.communication;

public class CleanDevicesList {


    public CleanDevicesList() {

    }
}
