/*
 * Turns a raw VIN reply packet into text. When the constructor is told the bytes are correct, it
 * runs parser, which cuts the payload out of the packet and sets both the VIN and a status string.
 * Otherwise the status stays empty vin and the VIN stays an empty string. The setters change
 * fields afterwards without parsing again.
 */
package in.selbebex.models.jsons;

public class VinJSON
{

    public static final String LOG_TAG = VinJSON.class.getSimpleName();
    public static final String STATUS_NOT_SUPPORTED = "not supported";
    public static final String STATUS_EMPTY_VIN = "empty vin";
    private byte[] mBytes;
    /**
     * Holds either a status constant or, after a good parse, the VIN text itself.
     */
    private String mVinStatus = STATUS_EMPTY_VIN;
    private String mVin = "";
    private boolean mCorrect;

    public VinJSON(byte[] bytes, boolean correct)
    {
        this.mBytes = bytes;
        this.mCorrect = correct;
        if(correct)
            parser(mBytes);
        else {
            mVinStatus = STATUS_EMPTY_VIN;
        }

    }

    // The VIN text lies after a 26-byte header and before a 4-byte trailer of the packet.
    private void parser(byte[] mBytes)
    {
        // A null packet or one under 28 bytes leaves the status at empty vin and mVin at its
        // initial empty string.
        if (mBytes == null || mBytes.length < 28)
        {
            mVinStatus = STATUS_EMPTY_VIN;
            return;
        }
        byte[] bytesTemp = new byte[mBytes.length - 28];
        for (int i = 0; i < mBytes.length; i++)
        {
            if (i > 25 && i < mBytes.length - 4)
                bytesTemp[i - 25] = mBytes[i];
        }
        // Decodes with the platform default charset; trim() then removes leading and trailing
        // characters up to space, including any zero bytes at the ends of bytesTemp.
        String str = new String(bytesTemp);

        // A reply that contains not supported sets only the status, and mVin keeps its earlier
        // value.
        if (!str.contains(STATUS_NOT_SUPPORTED)){
            this.mVinStatus = str.trim();
            this.mVin = str.trim();
        } else {
            mVinStatus = STATUS_NOT_SUPPORTED;
        }
    }

    public String getVin()
    {
        return mVin;
    }

    public void setVin(String vin)
    {
        this.mVin = vin;
    }

    public String getVinStatus()
    {
        return mVinStatus;
    }

    public void setVinStatus(String vin)
    {
        this.mVinStatus = vin;
    }

    public byte[] getBytes()
    {
        return mBytes;
    }

    public void setBytes(byte[] bytes)
    {
        this.mBytes = bytes;
    }

    public boolean isCorrect()
    {
        return mCorrect;
    }

    public void setCorrect(boolean correct)
    {
        this.mCorrect = correct;
    }
}
