/*
 * Mutable record for one feed entry: three text fields, three integer ids and a creation time, all
 * public, with a toString that quotes the text fields.
 */
package in.selbebex.retrofit.models;

import android.support.annotation.NonNull;

public class FeedItem {

	@NonNull
	public String type;
	@NonNull
	public String header;
	@NonNull
	public String content;
	public int carId;
	public int id;
	public int feedableId;
	public long createdAt;

	/**
	 * Assigns each argument as given; the NonNull annotations on type, header and content are not
	 * checked here, so nulls are stored and later printed as "null".
	 */
	public FeedItem(@NonNull final String type,
					@NonNull final String header,
					@NonNull final String content,
					final int carId,
					final int id,
					final int feedableId,
					final long createdAt) {
		this.type = type;
		this.header = header;
		this.content = content;
		this.carId = carId;
		this.id = id;
		this.feedableId = feedableId;
		this.createdAt = createdAt;
	}

	@Override
	public String toString() {
		return "FeedItem{" +
				"type='" + type + '\'' +
				", header='" + header + '\'' +
				", content='" + content + '\'' +
				", carId=" + carId +
				", id=" + id +
				", feedableId=" + feedableId +
				", createdAt=" + createdAt +
				'}';
	}
}
