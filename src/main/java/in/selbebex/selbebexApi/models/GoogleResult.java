/*
 * Address lookup result whose components are sorted into city, street and street number by
 * processAddress, which must run after addressComponents is filled and before those three fields
 * are read.
 */
package in.selbebex.selbebexApi.models;

import java.util.List;

public class GoogleResult {

    private static final String CITY_TYPE = "locality";
    private static final String STREET = "route";
    private static final String STREET_NUMBER = "street_number";

    public static class AddressComponent {
        public String longName;
        public List<String> types;
    }
    public List<AddressComponent> addressComponents;

    public String cityName;
    public String streetName;
    public String streetNumber;

    /**
     * A later component of the same type overwrites an earlier one, and a component with several
     * types fills only the first match in the order city, street, number; unmatched fields stay as
     * they were.
     */
    public void processAddress() {
        for (AddressComponent component : addressComponents) {
            if (component.types.contains(CITY_TYPE)) {
                cityName = component.longName;
            }
            else if (component.types.contains(STREET)) {
                streetName = component.longName;
            }
            else if (component.types.contains(STREET_NUMBER)) {
                streetNumber = component.longName;
            }
        }
    }
}
