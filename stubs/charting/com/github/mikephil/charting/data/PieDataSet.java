// A small working replacement for the charting library's PieDataSet: the slices' values and colours.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of a pie, each drawn as one slice in the colour at its list position.
 */
public class PieDataSet {

    private final List<Entry> mEntries;
    private final String mLabel;
    private int[] mColors = new int[]{0xFF8CEAFF};
    private float mSliceSpace;
    private float mSelectionShift;

    public PieDataSet(List<Entry> entries, String label) {
        mEntries = new ArrayList<Entry>(entries);
        mLabel = label;
    }

    /**
     * Colours by list position; they repeat when there are fewer colours than entries.
     */
    public void setColors(int[] colors) {
        mColors = colors;
    }

    /**
     * Gap left between slices, in degrees.
     */
    public void setSliceSpace(float degrees) {
        mSliceSpace = degrees;
    }

    /**
     * How far a highlighted slice moves out; kept, since nothing here highlights.
     */
    public void setSelectionShift(float shift) {
        mSelectionShift = shift;
    }

    public List<Entry> getEntries() {
        return mEntries;
    }

    public int getColor(int index) {
        return mColors[index % mColors.length];
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    /**
     * Sum of all entry values.
     */
    public float getValueSum() {
        float sum = 0f;
        for (Entry entry : mEntries) {
            sum += entry.getVal();
        }
        return sum;
    }
}
