/*
 * Request body holding the email and password for email login.
 */
package in.selbebex.selbebexApi.models;

public class LoginEmailRequest {

    public String email;
    public String password;
}
