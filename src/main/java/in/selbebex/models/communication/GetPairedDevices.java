/*
 * Empty marker class with a no-argument constructor and no fields.
 */
package in.selbebex.models.communication;

public class GetPairedDevices {


    public GetPairedDevices() {
    }
}
