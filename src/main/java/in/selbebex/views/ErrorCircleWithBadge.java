/*
 * Compound widget showing a circular error indicator with a count badge. Every constructor
 * inflates the widget's own layout into itself, binds the circle and count views, and takes the
 * circle icon from the first ErrorCircleLP attribute. setErrorCount then changes the circle's
 * colour and switches the badge between a number and an ok icon.
 */
package in.selbebex.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import in.selbebex.R;

public class ErrorCircleWithBadge extends FrameLayout {

    @InjectView(R.id.error_circle)
    ImageView mErrorCircle;
    @InjectView(R.id.error_count)
    TextView  mErrorCount;

    public ErrorCircleWithBadge(Context context) {
        super(context);
        init(context, null);
    }

    public ErrorCircleWithBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ErrorCircleWithBadge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ErrorCircleWithBadge(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        // Attaching to this as root adds the layout's views as children, so the inject call can
        // find them before the fields are used below.
        View view = LayoutInflater.from(context).inflate(R.layout.error_circle_with_badge, this, true);
        ButterKnife.inject(this, view);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ErrorCircleLP);

        assert arr != null;

        try {
            // Index 0 is the first attribute of the ErrorCircleLP styleable; the finally block
            // recycles the array even if reading or applying the drawable throws.
            Drawable icon = arr.getDrawable(0);
            mErrorCircle.setImageDrawable(icon);
        } finally {
            arr.recycle();
        }
    }

    /**
     * A count above zero gives a red circle and the number with no icon, so 3 shows "3". Zero or a
     * negative count gives a green circle, empty text and the ok badge on top.
     */
    public void setErrorCount(int errorCount) {
        mErrorCircle.setBackgroundResource(errorCount > 0 ?
                R.drawable.round_red_background :
                R.drawable.round_green_background);

        if (errorCount > 0) {
            mErrorCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mErrorCount.setText(String.valueOf(errorCount));
        } else {
            mErrorCount.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.autodiagnostics_badge_ok, 0, 0);
            mErrorCount.setText(null);
        }
    }
}
