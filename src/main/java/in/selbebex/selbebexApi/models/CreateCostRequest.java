/*
 * Request body sending one Cost under the cost key.
 */
package in.selbebex.selbebexApi.models;

public class CreateCostRequest {
    public Cost cost;
}
