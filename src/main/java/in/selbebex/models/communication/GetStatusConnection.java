/*
 * Carries nothing; receivers can distinguish it only by its type.
 */
package in.selbebex.models.communication;

public class GetStatusConnection  {
    public GetStatusConnection() {
    }
}
