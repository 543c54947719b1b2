/*
 * Response wrapper whose single field holds the list of Promotion offers.
 */
package in.selbebex.retrofit.models;

import java.util.List;

public class PromotionsResponse {

	public List<Promotion>	offers;
	
}
