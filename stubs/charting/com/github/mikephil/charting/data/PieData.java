// A small working replacement for the charting library's PieData: x labels plus one PieDataSet.
package com.github.mikephil.charting.data;

/**
 * What a pie chart shows: its x labels and its single data set.
 */
public class PieData {

    private final String[] mXVals;
    private final PieDataSet mDataSet;
    private boolean mDrawValues = true;

    public PieData(String[] xVals, PieDataSet dataSet) {
        mXVals = xVals;
        mDataSet = dataSet;
    }

    /**
     * Whether the values are written on the slices.
     */
    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }

    /**
     * Sweep angle of every entry, in degrees, in list order: its share of the sum times 360.
     * All zero when the sum is not positive.
     */
    public float[] getSweepAngles() {
        float sum = mDataSet.getValueSum();
        float[] angles = new float[mDataSet.getEntries().size()];
        for (int i = 0; i < angles.length && sum > 0f; i++) {
            angles[i] = mDataSet.getEntries().get(i).getVal() / sum * 360f;
        }
        return angles;
    }
}
