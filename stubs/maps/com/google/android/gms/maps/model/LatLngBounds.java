// A plain stand-in for the maps library's LatLngBounds: the smallest box holding the points given to its Builder.
package com.google.android.gms.maps.model;

/**
 * A latitude and longitude box, from its south-west to its north-east corner.
 */
public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    /**
     * The middle of the box.
     */
    public LatLng getCenter() {
        return new LatLng((southwest.latitude + northeast.latitude) / 2,
                (southwest.longitude + northeast.longitude) / 2);
    }

    /**
     * Grows a box around the points included; does not wrap over the 180th meridian.
     */
    public static final class Builder {

        private double mSouth = Double.POSITIVE_INFINITY;
        private double mNorth = Double.NEGATIVE_INFINITY;
        private double mWest = Double.POSITIVE_INFINITY;
        private double mEast = Double.NEGATIVE_INFINITY;

        public Builder include(LatLng point) {
            mSouth = Math.min(mSouth, point.latitude);
            mNorth = Math.max(mNorth, point.latitude);
            mWest = Math.min(mWest, point.longitude);
            mEast = Math.max(mEast, point.longitude);
            return this;
        }

        /**
         * @throws IllegalStateException when no point was included
         */
        public LatLngBounds build() {
            if (mSouth > mNorth) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds(new LatLng(mSouth, mWest), new LatLng(mNorth, mEast));
        }
    }
}
