/*
 * Fieldless type; creating one records no information about anything.
 */
package in.selbebex.models.communication;

public class GetVinJSON {

    public GetVinJSON() {
    }
}
