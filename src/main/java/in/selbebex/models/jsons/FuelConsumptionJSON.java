/*
 * Holds one fuel-consumption record: an error code, OBD id, message type, time, engine
 * displacement and engine type, all ints except the id. Values come in through the constructor and
 * can be read or replaced one at a time, with nothing validated or derived.
 */
package in.selbebex.models.jsons;

public class FuelConsumptionJSON
{

    private int mErCode;
    private String mObdId;
    private int mType;
    private int mTime;
    private int mDisplacement;
    private int mEngineType;

    /**
     * Arguments go straight into fields in the order given, so callers must pass displacement
     * before engineType; swapping those two ints would still compile.
     */
    public FuelConsumptionJSON(int erCode, String obdId, int type, int time, int displacement,
                               int engineType)
    {
        this.mErCode = erCode;
        this.mObdId = obdId;
        this.mType = type;
        this.mTime = time;
        this.mDisplacement = displacement;
        this.mEngineType = engineType;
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

    public int getTime()
    {
        return mTime;
    }

    public void setTime(int time)
    {
        mTime = time;
    }

    public int getDisplacement()
    {
        return mDisplacement;
    }

    public void setDisplacement(int displacement)
    {
        mDisplacement = displacement;
    }

    public int getEngineType()
    {
        return mEngineType;
    }

    public void setEngineType(int engineType)
    {
        mEngineType = engineType;
    }
}
