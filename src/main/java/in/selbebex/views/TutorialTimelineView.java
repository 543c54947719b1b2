package in.selbebex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import in.selbebex.R;

/**
 * Timeline of a tutorial: one dot per step on a line, the steps up to the current one in green.
 */
public class TutorialTimelineView extends View {

    private final Paint mDonePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTodoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mSteps = 1;
    private int mStep;

    public TutorialTimelineView(Context context) {
        this(context, null);
    }

    public TutorialTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDonePaint.setColor(context.getResources().getColor(R.color.selbebex_green));
        mTodoPaint.setColor(context.getResources().getColor(R.color.homescreen_unknown));
        mDonePaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        mTodoPaint.setStrokeWidth(mDonePaint.getStrokeWidth());
    }

    /**
     * Sets the number of steps shown.
     */
    public void setTimelineSteps(int steps) {
        mSteps = Math.max(steps, 1);
        invalidate();
    }

    /**
     * Sets the current step (0 is the first); it and the steps before it are shown as done.
     */
    public void setTimelineStep(int step) {
        mStep = step;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float radius = getHeight() / 4f;
        final float y = getHeight() / 2f;
        final float left = getPaddingLeft() + radius;
        final float gap = mSteps > 1 ? (getWidth() - getPaddingRight() - radius - left) / (mSteps - 1) : 0;
        for (int i = 0; i < mSteps; i++) {
            final float x = left + i * gap;
            final Paint paint = i <= mStep ? mDonePaint : mTodoPaint;
            if (i > 0) {
                canvas.drawLine(x - gap, y, x, y, paint);
            }
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
