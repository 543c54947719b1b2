/*
 * User record with id, auth token, name, surname, phone number and two thumbnail URLs.
 */
package in.selbebex.selbebexApi.models;

public class UserResponse {

    public int id;
    public String authToken;
    public String name;
    public String surname;
    public String phoneNumber;
    public String thumbUrl;
    public String thumbRetinaUrl;
}
