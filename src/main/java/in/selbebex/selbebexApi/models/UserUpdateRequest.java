/*
 * Request body wrapping user settings: name, surname and units of length and volume.
 */
package in.selbebex.selbebexApi.models;

public class UserUpdateRequest {
    public static class User {
        public String name;
        public String surname;
        public String unitsOfLength;
        public String unitsOfVolume;



        /**
         * Sets only the unit fields; name and surname stay null unless assigned.
         */
        public User(String unitsOfLength, String unitsOfVolume) {
            this.unitsOfLength = unitsOfLength;
            this.unitsOfVolume = unitsOfVolume;
        }
    }

    public User user;
}
