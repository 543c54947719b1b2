/*
 * Holds a trip-stop message: OBD id, type, time, packet number, trip id, mileage and fuel
 * consumption. String constants give a table name and its column names. A full constructor sets
 * every field, and a short one skips the id and the type.
 */
package in.selbebex.models.jsons;

public class StopTripJSON
{

    /**
     * The column names add Mileage and Fuelconsumption to those used for trip starts.
     */
    public static final String TABLE_NAME = "TripStop";
    public static final String ID_FIELD_NAME = "Id";
    public static final String TRIP_ID_FIELD_NAME = "TripId";
    public static final String DATE_STOP_FIELD_NAME = "DateStop";
    public static final String MILEAGE_FIELD_NAME = "Mileage";
    public static final String FUELCONSUMPTION_FIELD_NAME = "Fuelconsumption";
    public static final String PACKNUM_FIELD_NAME = "Packnum";

    private String mObdId;
    private int mType;
    private int mTime;
    private int mPackum;
    private int tripId;
    private int mMileage;
    /**
     * Stored as a double so that fractional values survive; every other numeric field is an int.
     */
    private double mFuelconsumption;

    public StopTripJSON(String obdId, int type, int time, int packum, int tripId, int mileage, double
            fuelconsumption)
    {
        this.mObdId = obdId;
        this.mType = type;
        this.mTime = time;
        this.mPackum = packum;
        this.tripId = tripId;
        this.mMileage = mileage;
        this.mFuelconsumption = fuelconsumption;
    }

    /**
     * Leaves mObdId null and mType 0 by default; set them through the setters if a caller needs
     * them.
     */
    public StopTripJSON(int time, int packum, int tripId, int mileage, double fuelconsumption)
    {
        this.mTime = time;
        this.mPackum = packum;
        this.tripId = tripId;
        this.mMileage = mileage;
        this.mFuelconsumption = fuelconsumption;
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

    public int getPackum()
    {
        return mPackum;
    }

    public void setPackum(int packum)
    {
        mPackum = packum;
    }

    public int getTripId()
    {
        return tripId;
    }

    /**
     * The field has no m prefix, so this.tripId is needed to tell it apart from the parameter;
     * without it the assignment would write the parameter to itself.
     */
    public void setTripId(int tripId)
    {
        this.tripId = tripId;
    }

    public int getMileage()
    {
        return mMileage;
    }

    public void setMileage(int mileage)
    {
        mMileage = mileage;
    }

    public double getFuelconsumption()
    {
        return mFuelconsumption;
    }

    public void setFuelconsumption(double fuelconsumption)
    {
        mFuelconsumption = fuelconsumption;
    }
}
