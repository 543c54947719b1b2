/*
 * Holds no data; an instance conveys only its own type.
 */
package in.selbebex.models.communication;

public class GetFoundDevices {

      public GetFoundDevices() {
    }
}
