package in.selbebex.selbebexApi.models;

/**
 * One of the user's saved places ("my_places").
 */
public class Place {
    public int id;
    public String name;
    public String address;
    public double latitude;
    public double longitude;

    /**
     * A new place; the id stays 0 until the server assigns one.
     */
    public Place(String name, String address, double latitude, double longitude) {
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
