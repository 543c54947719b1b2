/*
 * Carries only the OBD id of a logout message; the constructor sets it, and the setter can replace
 * it.
 */
package in.selbebex.models.jsons;

public class LogoutJSON
{
    private String mObdId;

    public LogoutJSON(String obdId)
    {
        this.mObdId = obdId;
    }

    public String getObdId()
    {
        return mObdId;
    }

    public void setObdId(String obdId)
    {
        mObdId = obdId;
    }
}
