/*
 * Parsed list of costs, each wrapped in a holder under a cost key.
 */
package in.selbebex.selbebexApi.models;

import java.util.List;

public class CostsResponse {
    public List<CostHolder> costs;

    public static class CostHolder {
        public Cost cost;
    }
}
