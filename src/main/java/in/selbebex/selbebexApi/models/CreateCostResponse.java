/*
 * Parsed response returning the created Cost under the cost key.
 */
package in.selbebex.selbebexApi.models;

public class CreateCostResponse {
    public Cost cost;
}
