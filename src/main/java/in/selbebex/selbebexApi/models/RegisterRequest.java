/*
 * Request body for creating an account. The account fields go nested in a user object, which stays
 * null until the caller assigns one.
 */
package in.selbebex.selbebexApi.models;

public class RegisterRequest {

    /**
     * The new account's data is sent nested under user.
     */
    public static class User {
        public String name;
        public String surname;
        public String password;
        public String email;
        public String phoneNumber;

        public User(String name, String surname, String password, String email, String phoneNumber) {
            this.name = name;
            this.surname = surname;
            this.password = password;
            this.email = email;
            this.phoneNumber = phoneNumber;
        }
    }

    /**
     * No constructor fills this in, so a caller must assign a User before the request is built.
     */
    public User user;
}
