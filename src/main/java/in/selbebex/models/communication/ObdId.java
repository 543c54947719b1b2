/*
 * Holds one OBD id string, set in the constructor and replaceable through the setter.
 */
package in.selbebex.models.communication;

public class ObdId {
    private String mObdId;

    public ObdId(String obdId) {
        mObdId = obdId;
    }

    public String getObdId() {
        return mObdId;
    }

    public void setObdId(String obdId) {
        mObdId = obdId;
    }
}
