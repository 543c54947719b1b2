package in.selbebex.tools;

/**
 * Keys of the device JSON packets read by JSONCodeReceived.
 */
public class JSONCodeConstants {
	
    public static final String OBDID = "obdid";
    public static final String TYPE = "type"; //signin 8193, signout 8195, upload history fault code 8200, upload current fault code 8201, turn on alarm service 8202, turn off alarm service 8203
    public static final String DATA = "data"; // 8193: time, lasttripid
    /**
     * Any nonzero value makes JSONCodeReceived discard the packet.
     */
    public static final String ERCODE = "ercode"; //0正确
    public static final String LASTTRIPID = "lasttripid";
    public static final String TIME = "time";
    public static final String FLAG = "flag";
    public static final String TRIPID = "tripid";
    public static final String PACKNUM = "packnum";
    public static final String RPM = "rpm";
    public static final String FUELCONSUMPTION = "fuelconsumption";
    public static final String MILEAGE = "mileage";
    
	
}
