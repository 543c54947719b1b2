/*
 * Holds one assistance garage: contact details, address, position, selection flags and weekly
 * opening hours.
 */
package in.selbebex.selbebexApi.models;

public class BaseAssistanceGarageResponse {

    public int id;
    public String name;
    public String phoneNumber;
    public String email;
    public String website;
    public OpeningHours openingHours;
    public String city;
    public String address;
    public String postalCode;
    public boolean hasServicemen;
    public boolean hasAccessToErrors;
    public boolean isSelected;
    public int autopluginCountryId;
    public double latitude;
    public double longitude;
    public boolean deselectable;

    public static class OpeningHours {

        public String monday;
        public String tuesday;
        public String wednesday;
        public String thursday;
        public String friday;
        public String saturday;
        public String sunday;

        @Override
        public String toString() {
            // Gives one line per weekday, Monday first, in the form Monday:value; a day with no
            // value prints as null, e.g. Sunday:null.
            return String.format("Monday:%s\nTuesday:%s\nWednesday:%s\nThursday:%s\nFriday:%s\nSaturday:%s\nSunday:%s",
                    monday, tuesday, wednesday, thursday, friday, saturday, sunday);
        }
    }
}
