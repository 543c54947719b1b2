/*
 * Carries one rpm integer, set at construction and replaceable through the setter.
 */
package in.selbebex.models.communication;

public class UpdateData  {


    private int mRpm;

    public UpdateData(int rpm) {
        this.mRpm = rpm;
    }

    public int getRpm() {
        return this.mRpm;
    }

    public void setRpm(int rpm) {
        this.mRpm = rpm;
    }



}
