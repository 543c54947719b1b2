/*
 * Marker type with no fields; its class is the entire request.
 */
package in.selbebex.models.communication;

public class GetCurrentDTCJSON {

    public GetCurrentDTCJSON() {
    }
}
