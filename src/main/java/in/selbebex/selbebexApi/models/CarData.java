package in.selbebex.selbebexApi.models;

public class CarData {

    public int id;
    public String name;

    /**
     * Leaves id at 0 and name at null until fields are assigned.
     */
    public CarData() {}

    /**
     * Constructor for entries that have no id, only a name.
     */
    public CarData(String name) {
        this.id = 0;
        this.name = name;
    }
}
