/*
 * Response holding roadside assistance entries, each inside a holder; getData unwraps them into a
 * flat list of the base type shared with garage responses.
 */
package in.selbebex.selbebexApi.models;

import java.util.ArrayList;
import java.util.List;

public class RoadsideResponse implements AssistanceGarageResponse {

    public static class RoadsideHolder {

        public RoadsideAssistance roadsideAssistance;
    }

    public List<RoadsideResponse.RoadsideHolder> roadsideAssistances;

    @Override
    public List<BaseAssistanceGarageResponse> getData() {
        List<BaseAssistanceGarageResponse> data = new ArrayList<>();
        // Keeps list order; a null roadsideAssistances list or null holder makes this throw
        // NullPointerException.
        for (RoadsideHolder holder : roadsideAssistances) {
            data.add(holder.roadsideAssistance);
        }
        return data;
    }

    public static class RoadsideAssistance extends BaseAssistanceGarageResponse { }
}
