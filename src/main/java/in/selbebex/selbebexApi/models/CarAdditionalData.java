/*
 * Plain holder for a car's fuel type, displacement, power and fuel efficiency.
 */
package in.selbebex.selbebexApi.models;

public class CarAdditionalData {
    public String fuelType;
    public int displacement;
    public int power;
    public float fuelEfficiency;
}
