/*
 * Response holding garages, each inside a holder object; getData unwraps them into one flat list
 * of the base assistance type shared with roadside responses.
 */
package in.selbebex.selbebexApi.models;

import java.util.ArrayList;
import java.util.List;

public class GarageResponse implements AssistanceGarageResponse {

    public static class GarageHolder {

        public Garage garage;
    }

    public List<GarageHolder> garages;

    @Override
    public List<BaseAssistanceGarageResponse> getData() {
        List<BaseAssistanceGarageResponse> data = new ArrayList<>();
        for (GarageHolder holder : garages) {
            data.add(holder.garage);
        }
        return data;
    }

    public static class Garage extends BaseAssistanceGarageResponse { }
}
