/*
 * Checked exception extending IOException whose single constructor wraps a cause, so callers
 * catching IOException also receive it.
 */
package in.selbebex.retrofit.errors;

import java.io.IOException;
import java.io.Serializable;

public class UnauthorizedServerException extends IOException implements Serializable {

	private static final long serialVersionUID = 1L;

	public UnauthorizedServerException(final Throwable exception) {
		super(exception);
	}

}
