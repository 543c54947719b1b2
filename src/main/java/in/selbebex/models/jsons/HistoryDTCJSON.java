/*
 * Carries one history-DTC message with the same shape as the current-DTC message: scalar header
 * fields, the raw JSON text, and a list of DTC codes. The constructor leaves the list empty.
 * addDTC appends a code only if it is absent, and getDTCList returns the list itself rather than a
 * copy.
 */
package in.selbebex.models.jsons;

import java.util.ArrayList;
import java.util.List;

public class HistoryDTCJSON
{
    private int mErCode;
    private String mObdId;
    private int mType;
    private int mTime;
    private int mTripId;
    private int mPacknum;
    private String mWholeJSON;
    /**
     * Never null after construction, and it holds codes in insertion order.
     */
    private List<Integer> mListDTCCode;

    public HistoryDTCJSON(int erCode, String obdId, int type, int time, int tripId, int packnum, String wholeJSON)
    {
        this.mErCode = erCode;
        this.mObdId = obdId;
        this.mType = type;
        this.mTime = time;
        this.mTripId = tripId;
        this.mPacknum = packnum;
        this.mWholeJSON = wholeJSON;
        mListDTCCode = new ArrayList<>();
    }

    /**
     * Adding 5, 5 and then 9 yields [5, 9]; each call costs a scan of the whole list.
     */
    public void addDTC(int dtcCode)
    {
        if (!mListDTCCode.contains(dtcCode))
        {
            mListDTCCode.add(dtcCode);
        }
    }

    /**
     * Callers share this list with the object, so any edits they make show up here.
     */
    public List<Integer> getDTCList()
    {
        return mListDTCCode;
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

    public int getTripId()
    {
        return mTripId;
    }

    public void setTripId(int tripId)
    {
        mTripId = tripId;
    }

    public int getPacknum()
    {
        return mPacknum;
    }

    public void setPacknum(int packnum)
    {
        mPacknum = packnum;
    }

    public String getWholeJSON()
    {
        return mWholeJSON;
    }

    public void setWholeJSON(String wholeJSON)
    {
        mWholeJSON = wholeJSON;
    }
}
