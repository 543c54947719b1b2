/*
 * No data fields; the class itself is the full request.
 */
package in.selbebex.models.communication;

public class SendRequestVin  {

    public SendRequestVin() {
    }
}
