/*
 * Builds the nested body car, then carStatusAttributes, then selectedObdDevice, whose only
 * attribute is the selected OBD device string.
 */
package in.selbebex.selbebexApi.models;

public class CarUpdateRequest {

    public Car car;

    public CarUpdateRequest(String selectedObdDevice) {

        Car.CarStatusAttributes attributes = new Car.CarStatusAttributes(selectedObdDevice);
        car = new Car(attributes);
    }

    /**
     * Inside this file this nested Car shadows models.Car and carries no other car fields.
     */
    public static class Car {

        public CarStatusAttributes carStatusAttributes;

        public Car(CarStatusAttributes carStatusAttributes) {

            this.carStatusAttributes = carStatusAttributes;
        }

        public static class CarStatusAttributes {

            // Only selected device
            public final String selectedObdDevice;

            public CarStatusAttributes(String selectedObdDevice) {

                this.selectedObdDevice = selectedObdDevice;
            }
        }
    }
}
