/*
 * Request body for changing the profile's name, surname and phone number. The user field is null
 * until assigned, since no constructor sets it.
 */
package in.selbebex.selbebexApi.models;

public class UpdateDataRequest {

    /**
     * The profile fields are sent nested under user.
     */
    public static class User {
        public String name;
        public String surname;
        public String phoneNumber;

        public User(String name, String surname, String phoneNumber) {
            this.name = name;
            this.surname = surname;
            this.phoneNumber = phoneNumber;
        }
    }

    public User user;
}
