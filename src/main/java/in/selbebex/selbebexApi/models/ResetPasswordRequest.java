/*
 * Request body carrying a single email address for a password reset.
 */
package in.selbebex.selbebexApi.models;

public class ResetPasswordRequest {
    public String email;
}
