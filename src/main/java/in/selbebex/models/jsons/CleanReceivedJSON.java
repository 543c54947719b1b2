/*
 * Holds an OBD identifier together with three integer codes (data type, type and flag). The
 * constructor sets all four at once, and the getters and setters read or replace them one at a
 * time; the class has no logic of its own.
 */
package in.selbebex.models.jsons;

public class CleanReceivedJSON
{
    private String mObdId;
    private int mDataType;
    private int mType;
    private int mFlag;


    /**
     * Stores the arguments exactly as given, with no range checks and no null check on obdId.
     */
    public CleanReceivedJSON(String obdId, int dataType, int type, int flag)
    {
        mObdId = obdId;
        mDataType = dataType;
        mType = type;
        mFlag = flag;
    }

    public String getObdId()
    {
        return mObdId;
    }

    public void setObdId(String obdId)
    {
        this.mObdId = obdId;
    }

    public int getDataType()
    {
        return mDataType;
    }

    public void setDataType(int dataType)
    {
        this.mDataType = dataType;
    }

    public int getType()
    {
        return mType;
    }

    public void setType(int type)
    {
        this.mType = type;
    }

    public int getFlag()
    {
        return mFlag;
    }

    public void setFlag(int flag)
    {
        this.mFlag = flag;
    }


}
