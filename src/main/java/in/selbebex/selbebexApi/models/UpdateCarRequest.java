/*
 * Request body for editing a car: an inner record of car details plus a separate car group id at
 * the top level.
 */
package in.selbebex.selbebexApi.models;

public class UpdateCarRequest {

    public static class UpdateCar {

        public int id;
        public long initialMileage;
        public String vin;
        public String licencePlate;
        public long registrationDate;
        public long nextCheckDate;
        public String currencyLabel;
        public int carModelId;
        public int groupId;

        /**
         * groupId is not set here and stays 0 unless assigned afterwards, and the outer carGroupId
         * is likewise set separately; dates and mileage are stored exactly as passed.
         */
        public UpdateCar(int id, long initialMileage, String vin, String licencePlate, long registrationDate, long nextCheckDate, String currencyLabel, int carModelId) {
            this.id = id;
            this.initialMileage = initialMileage;
            this.vin = vin;
            this.licencePlate = licencePlate;
            this.registrationDate = registrationDate;
            this.nextCheckDate = nextCheckDate;
            this.currencyLabel = currencyLabel;
            this.carModelId = carModelId;
        }
    }

    public UpdateCar car;
    public int carGroupId;
}
