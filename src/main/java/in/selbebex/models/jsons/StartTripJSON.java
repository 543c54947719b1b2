/*
 * Holds a trip-start message (OBD id, type, time, packet number and trip number) and names a
 * storage table and its columns through string constants. The full constructor fills every field,
 * while the short one fills only the time, packet and trip fields.
 */
package in.selbebex.models.jsons;

public class StartTripJSON
{
    /**
     * Plain table and column name strings; the class has no field that matches ID_FIELD_NAME.
     */
    public static final String TABLE_NAME = "TripStart";
    public static final String ID_FIELD_NAME = "Id";
    public static final String TRIP_ID_FIELD_NAME = "TripId";
    public static final String DATE_START_FIELD_NAME = "DateStart";
    public static final String PACKNUM_FIELD_NAME = "Packnum";

    private String mObdId;
    private int mType;
    private int mTime;
    private int mPacknum;
    private int mTripNumber;


    public StartTripJSON(String obdId, int type, int time, int packnum, int tripNumber)
    {
        mObdId = obdId;
        this.mType = type;
        this.mTime = time;
        this.mPacknum = packnum;
        this.mTripNumber = tripNumber;
    }

    /**
     * Leaves mObdId null and mType 0, their Java defaults, until the setters fill them in.
     */
    public StartTripJSON(int time, int packnum, int tripNumber)
    {
        this.mTime = time;
        this.mPacknum = packnum;
        this.mTripNumber = tripNumber;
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
        this.mType = type;
    }

    public int getTime()
    {
        return mTime;
    }

    public void setTime(int time)
    {
        this.mTime = time;
    }

    public int getPacknum()
    {
        return mPacknum;
    }

    public void setPacknum(int packnum)
    {
        this.mPacknum = packnum;
    }

    public int getTripNumber()
    {
        return mTripNumber;
    }

    public void setTripNumber(int tripNumber)
    {
        this.mTripNumber = tripNumber;
    }
}
