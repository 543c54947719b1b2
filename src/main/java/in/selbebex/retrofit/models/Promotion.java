/*
 * Public mutable record of one garage offer: text, garage, old and new prices with currency, two
 * image keys, a validity window and two flags, with helpers that turn the image keys into URLs.
 */
package in.selbebex.retrofit.models;

import in.selbebex.Constants;

import javax.annotation.Nonnull;

public class Promotion {

	public int				id;
	@Nonnull
	public String			header;
	@Nonnull
	public String			content;
	public int				garageId;
	@Nonnull
	public String			garageName;
	@Nonnull
	public float			oldPrice;
	@Nonnull
	public float			newPrice;
	@Nonnull
	public String			currency;
	@Nonnull
	public String			cover;
	@Nonnull
	public String			coupon;
	public long				startDate;
	public long				endDate;
	public boolean			carHasGarageSelected;
	public boolean			obtainable;
	
	/**
	 * Passes the stored cover key to Constants.createImageUrl and returns its result; nothing is
	 * cached, so each call rebuilds the URL.
	 */
	@Nonnull
	public String coverUrl() {
		return Constants.createImageUrl(cover);
	}
	
	/**
	 * Same as coverUrl but for the coupon key, again rebuilt on every call.
	 */
	@Nonnull
	public String couponUrl() {
		return Constants.createImageUrl(coupon);
	}

	@Override
	public String toString() {
		// Prices are printed inside quotes like the text fields, so oldPrice 10.5 appears as
		// oldPrice='10.5'.
		return "Promotion{" +
				"id=" + id +
				", header='" + header + '\'' +
				", content='" + content + '\'' +
				", garageId=" + garageId +
				", garageName='" + garageName + '\'' +
				", oldPrice='" + oldPrice + '\'' +
				", newPrice='" + newPrice + '\'' +
				", currency='" + currency + '\'' +
				", cover='" + cover + '\'' +
				", coupon='" + coupon + '\'' +
				", startDate=" + startDate +
				", endDate=" + endDate +
				", carHasGarageSelected=" + carHasGarageSelected +
				", obtainable=" + obtainable +
				'}';
	}
}
