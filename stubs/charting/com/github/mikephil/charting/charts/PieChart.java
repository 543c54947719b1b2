// A small working replacement for the charting library's PieChart: a View drawing its PieData's slices as arcs in the data set's colours.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * Draws a pie, or a ring when the hole is on, starting at 12 o'clock and going clockwise.
 */
public class PieChart extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend mLegend = new Legend();
    private final RectF mOuter = new RectF();
    private final RectF mInner = new RectF();
    private final Path mPath = new Path();

    private PieData mData;
    private boolean mDrawHole = true;
    private boolean mHoleTransparent;
    private float mHoleRadiusPercent = 50f;
    private boolean mDrawCenterText = true;
    private boolean mDrawSliceText = true;
    private String mDescription;
    private boolean mTouchEnabled = true;
    private boolean mHighlightEnabled = true;
    private boolean mRotationEnabled = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets what the chart shows; call {@link #invalidate()} to redraw.
     */
    public void setData(PieData data) {
        mData = data;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    /**
     * When false, the hole is painted white.
     */
    public void setHoleColorTransparent(boolean transparent) {
        mHoleTransparent = transparent;
    }

    /**
     * Hole radius in percent of the pie's radius.
     */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mTouchEnabled && super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float holeRadius = mDrawHole ? radius * mHoleRadiusPercent / 100f : 0f;
        mOuter.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mInner.set(cx - holeRadius, cy - holeRadius, cx + holeRadius, cy + holeRadius);

        PieDataSet dataSet = mData.getDataSet();
        float[] sweeps = mData.getSweepAngles();
        float space = dataSet.getSliceSpace();
        float start = -90f;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < sweeps.length; i++) {
            float sweep = sweeps[i];
            // The gap is taken half from each end of the slice, if the slice is wider than it. A
            // full circle is drawn just short of 360 degrees, which an arc would take as none.
            float gap = sweep > space ? space : 0f;
            float drawn = Math.min(sweep - gap, 359.99f);
            if (sweep > 0f) {
                mPath.reset();
                mPath.arcTo(mOuter, start + gap / 2f, drawn);
                if (holeRadius > 0f) {
                    mPath.arcTo(mInner, start + gap / 2f + drawn, -drawn);
                } else {
                    mPath.lineTo(cx, cy);
                }
                mPath.close();
                mPaint.setColor(dataSet.getColor(i));
                canvas.drawPath(mPath, mPaint);
            }
            start += sweep;
        }
        if (holeRadius > 0f && !mHoleTransparent) {
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, holeRadius, mPaint);
        }
    }
}
