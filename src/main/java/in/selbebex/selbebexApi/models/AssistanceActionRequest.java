/*
 * Request body naming one roadside assistance entry by id, wrapped under a roadsideAssistance
 * field.
 */
package in.selbebex.selbebexApi.models;

public class AssistanceActionRequest {

    public RoadsideAssistance roadsideAssistance;

    public static class RoadsideAssistance {

        public int roadsideAssistanceId;

        public RoadsideAssistance(int roadsideAssistanceId) {
            this.roadsideAssistanceId = roadsideAssistanceId;
        }
    }
}
