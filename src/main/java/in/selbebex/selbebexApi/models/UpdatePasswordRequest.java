/*
 * Request body wrapping a user entry that carries the old password alongside the new one.
 */
package in.selbebex.selbebexApi.models;

public class UpdatePasswordRequest {

    public static class User {

        public String oldPassword;
        public String newPassword;

        public User(String oldPassword, String newPassword) {
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
        }
    }

    public User user;
}
