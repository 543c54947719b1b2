/*
 * Pairs an engine RPM reading with an OBD id; the constructor sets both, and they can only be read
 * afterwards.
 */
package in.selbebex.models.jsons;

public class DataJson
{

    private int mRpm;
    private String mObdId;


    public DataJson(int mRpm, String mObdId)
    {
        this.mRpm = mRpm;
        this.mObdId = mObdId;

    }

    public int getRpm()
    {
        return mRpm;
    }

    public String getObdId()
    {
        return mObdId;
    }

}
