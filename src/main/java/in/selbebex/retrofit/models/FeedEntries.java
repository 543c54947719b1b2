/*
 * Holds one list of FeedItem behind a final field; the constructor throws NullPointerException on
 * null, and the getter returns that same list, so callers share and can change it.
 */
package in.selbebex.retrofit.models;

import com.google.common.base.Preconditions;

import java.util.List;

import javax.annotation.Nonnull;

public class FeedEntries {

	@Nonnull
	private final List<FeedItem> feedEntries;
	
	public FeedEntries(@Nonnull List<FeedItem> entries) {
		feedEntries = Preconditions.checkNotNull(entries);
	}
	
	@Nonnull
	public List<FeedItem> getFeedEntries() {
		return feedEntries;
	}
	
}
