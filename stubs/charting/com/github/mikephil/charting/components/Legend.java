// A small working replacement for the charting library's Legend: only whether it is shown.
package com.github.mikephil.charting.components;

/**
 * A chart's legend; this replacement draws none and only keeps the flag.
 */
public class Legend {

    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
