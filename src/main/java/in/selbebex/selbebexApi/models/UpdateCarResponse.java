/*
 * Response holding the car object returned after an update.
 */
package in.selbebex.selbebexApi.models;

public class UpdateCarResponse {
    public Car car;
}
