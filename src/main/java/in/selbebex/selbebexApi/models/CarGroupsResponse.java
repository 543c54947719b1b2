/*
 * Flattens the parsed groups into allCars in process, stamping each car with its group's id.
 */
package in.selbebex.selbebexApi.models;

import java.util.ArrayList;
import java.util.List;

public class CarGroupsResponse implements ProcessableType {

    public List<CarGrp> carGroups;

    public List<Car> allCars = new ArrayList<>();

    @Override
    public void process() {
        for (CarGrp carGrp : carGroups) {
            List<Car> cars = carGrp.carGroup.cars;
            for (Car car : cars) {
                // E.g. a group with id 5 and two cars sets groupId 5 on both.
                car.groupId = carGrp.carGroup.id;
            }
            // allCars is never cleared, so process must run only once per response.
            allCars.addAll(cars);
        }
    }

    public static class CarGrp {
        public CarGroup carGroup;
    }

    public static class CarGroup {
        public int id;
        public String name;
        public List<Car> cars;
    }
}
