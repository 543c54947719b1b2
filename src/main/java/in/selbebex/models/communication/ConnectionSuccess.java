/*
 * Serializable holder of one connecting-status flag, which stays false unless the one-argument
 * constructor or the setter sets it.
 */
package in.selbebex.models.communication;

import java.io.Serializable;

public class ConnectionSuccess implements Serializable {
    /**
     * A fixed UID keeps serialized instances readable across compatible field changes; changing it
     * makes data serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 5807553243592481725L;
    private boolean mStatusConnecting = false;

    public ConnectionSuccess() {
        this.mStatusConnecting = false;
    }

    public ConnectionSuccess(boolean statusConnecting) {
        this.mStatusConnecting = statusConnecting;
    }

    public boolean isStatusConnecting() {
        return this.mStatusConnecting;
    }

    public void setStatusConnecting(boolean statusConnecting) {
        this.mStatusConnecting = statusConnecting;
    }
}
