/*
 * No state at all; an instance stands only for its type.
 */
package in.selbebex.models.communication;

public class GetObdId  {

    public GetObdId() {
    }
}
