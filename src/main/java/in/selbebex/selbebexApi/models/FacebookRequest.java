/*
 * Request body carrying a Facebook token in a single public field.
 */
package in.selbebex.selbebexApi.models;

public class FacebookRequest {
    public String facebookToken;
}
