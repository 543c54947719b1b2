/*
 * Checked exception that ObdProtocol.parse throws when a frame fails its header, tail,
 * declared-length or minimum-size check.
 */
package in.selbebex.obd.exceptions;

public class MalformedProtocolException extends Exception {

  public MalformedProtocolException() {
  }

  public MalformedProtocolException(String detailMessage) {
    super(detailMessage);
  }

  public MalformedProtocolException(String detailMessage, Throwable throwable) {
    super(detailMessage, throwable);
  }

  public MalformedProtocolException(Throwable throwable) {
    super(throwable);
  }
}
