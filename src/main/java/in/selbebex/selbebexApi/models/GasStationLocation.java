/*
 * Plain data record for one gas station: brand name and id, postal address, and coordinates.
 */
package in.selbebex.selbebexApi.models;

public class GasStationLocation {

    public int id;
    public String gasStationBrandName;
    public int gasStationBrandId;

    public String address;
    public String city;
    public String postalCode;
    public double latitude;
    public double longitude;
}
