/*
 * Holds a login message: error code, OBD id, type, a time stamp and the last trip id, each with a
 * getter and setter. Unlike the other message types in this package, it keeps time as a long.
 */
package in.selbebex.models.jsons;

public class LoginJSON
{
    private int mErCode;
    private String mObdId;
    private int mType;
    /**
     * A long accepts values past Integer.MAX_VALUE (2147483647) that an int field would overflow.
     */
    private long mTime;
    private int mLastTripId;

    public LoginJSON(int erCode, String obdId, int type, long time, int lastTripId)
    {
        this.mErCode = erCode;
        this.mObdId = obdId;
        this.mType = type;
        this.mTime = time;
        this.mLastTripId = lastTripId;
    }


    public int getErCode()
    {
        return mErCode;
    }

    public void setErCode(int erCode)
    {
        mErCode = erCode;
    }

    public String getObdId()
    {
        return mObdId;
    }

    public void setObdId(String obdId)
    {
        mObdId = obdId;
    }

    public int getType()
    {
        return mType;
    }

    public void setType(int type)
    {
        mType = type;
    }

    public long getTime()
    {
        return mTime;
    }

    public void setTime(long time)
    {
        mTime = time;
    }

    public int getLastTripId()
    {
        return this.mLastTripId;
    }

    public void setLastTripId(int lastTripId)
    {
        this.mLastTripId = lastTripId;
    }
}
