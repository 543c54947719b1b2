/*
 * Empty class; an instance carries no arguments or content of any kind.
 */
package in.selbebex.models.communication;

public class GetHistoryDTCJSON {

    public GetHistoryDTCJSON() {
    }
}
