/*
 * Image view that keeps its own image and an optional nine-patch mask as drawables and draws them
 * itself. The image is drawn inside the padding. When a mask is present, it is drawn into a second
 * layer over the whole view and blended back, so the image stays visible only where the mask is
 * opaque. A flag set by the image and mask setters, or by a size mismatch in onDraw, makes onDraw
 * reset both drawables' bounds. Once proportions are set, onMeasure derives the height from the
 * width, and the overrides forward callback, visibility and drawable state to both drawables.
 */
package in.selbebex.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.google.common.base.Preconditions;

/**
 * Image view that can draw itself using a Ninepatch mask.
 * Masked part of the image is transparent.
 *
 */
public class MaskedProportionalImageView extends ImageView {

    /**
     * Optional mask; when null, onDraw draws the image alone.
     */
    private NinePatchDrawable mMaskNinePatch;
    private RectF             mRectF;
    private Drawable          mImageDrawable;
    /**
     * Set when a new image or mask is assigned, or when onDraw finds bounds that no longer match
     * the view's size and padding. Drawable bounds are then recomputed and the flag is cleared.
     */
    private boolean           mSizeChanged;
    /**
     * Stays 0 until setProportions is called, and onMeasure only changes the measured size while
     * it is above zero.
     */
    private float             mProportions;
    private Paint             mMaskPaint;

    public MaskedProportionalImageView(Context context) {
        this(context, null, 0);
    }

    public MaskedProportionalImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskedProportionalImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        context.getResources();

        // Used as the layer paint when the mask layer is restored. Its DST_ATOP mode keeps the
        // image already in the outer layer only where the mask layer has alpha.
        mMaskPaint = new Paint();
        mMaskPaint.setColor(0xffffffff);
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));

        // Left and top stay 0 and onDraw sets right and bottom, so both layers cover the whole
        // view.
        mRectF = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();

        // Don't draw anything if there is no valid image
        if (null == mImageDrawable) {
            // With no image nothing is drawn and the flag is cleared, so the bounds are checked
            // again once an image exists.
            mSizeChanged = false;
            return;
        }

        // Draw the image (source) onto  screen....
        mRectF.right = width;
        mRectF.bottom = height;

        // Drawing into an offscreen layer means the mask blending below affects only this view's
        // pixels, not what lies behind the view.
        int soCount = canvas.saveLayer(mRectF, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        final int paddingRight = getPaddingRight();
        final int paddingBottom = getPaddingBottom();

        final int sX = getScrollX();
        final int sY = getScrollY();

        // The image must fill the padded area and the mask the full view. With width 200, height
        // 100 and padding 10 on every side, the image bounds should be (10,10,190,90) and the mask
        // bounds (0,0,200,100); any difference sets the flag.
        if (!mSizeChanged) {
            final Rect b = mImageDrawable.getBounds();
            mSizeChanged = b.left != paddingLeft || b.top != paddingTop
                    || b.right != width - paddingRight || b.bottom != height - paddingBottom
                    || (mMaskNinePatch != null && (mMaskNinePatch.getBounds().right != width
                    || mMaskNinePatch.getBounds().bottom != height));
        }

        if (mSizeChanged) {
            final int right = width - paddingRight;
            final int bottom = height - paddingBottom;
            mImageDrawable.setBounds(paddingLeft, paddingTop, right, bottom);
        }

        // When the view is scrolled, the canvas is shifted by the scroll offset only while the
        // image is drawn and is shifted back at once, so the mask is drawn without that offset.
        if (sX == 0 && sY == 0) {
            mImageDrawable.draw(canvas);
        } else {
            canvas.translate(sX, sY);
            mImageDrawable.draw(canvas);
            canvas.translate(-sX, -sY);
        }

        // If we have a valid mask image, draw it onto  screen as well....
        if (mMaskNinePatch != null) {
            // This layer is composited through the DST_ATOP mask paint when it is restored by
            // restoreToCount below.
            int ninePatchCount = canvas.saveLayer(mRectF, mMaskPaint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG |
                    Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                    Canvas.CLIP_TO_LAYER_SAVE_FLAG);

            if (mSizeChanged) {
                mMaskNinePatch.setBounds(0, 0, width, height);
            }

            // The layer is filled with opaque white first. The mask's DST_IN paint then keeps that
            // white only where the nine-patch is opaque, which leaves the mask's shape in the
            // layer.
            canvas.drawColor(0xffffffff);
            mMaskNinePatch.draw(canvas);
            canvas.restoreToCount(ninePatchCount);
        }

        // Restoring the outer layer writes the masked image onto the real canvas. Clearing the
        // flag afterwards means bounds are only reset again after a new drawable or a size change.
        canvas.restoreToCount(soCount);
        mSizeChanged = false;
    }

    /**
     * Once proportions are set, the height follows the measured width: width / proportions, so
     * 2 makes a view twice as wide as it is high.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With a measured width of 300 and proportions of 1.5, the height becomes Math.round(300 /
        // 1.5) = 200.
        if (mProportions > 0f) {
            final int width = getMeasuredWidth();
            setMeasuredDimension(width, Math.round(width / mProportions));
        }
    }

    public float getProportions() {
        return mProportions;
    }

    public void setProportions(float proportions) {
        // Zero or a negative value throws IllegalArgumentException, so proportions cannot be
        // turned off again once they are set.
        Preconditions.checkArgument(proportions > 0f, "Proportions have to be grater than 0");

        mProportions = proportions;

        requestLayout();
    }

    /**
     * Set bitmap as the image
     *
     * @param bm {@link android.graphics.Bitmap} image to mask shape with
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        setImageDrawable(new BitmapDrawable(getResources(), bm));
    }

    /**
     * Sets a drawable as the loaded image frame.
     */
    @Override
    public void setImageResource(int resid) {
        // getResources must not be null; the drawable found under resid goes through the same
        // setImageDrawable path as any other image.
        this.setImageDrawable(Preconditions.checkNotNull(getResources()).getDrawable(resid));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Setting the same drawable again does nothing. The old drawable's callback is removed and
        // its scheduled work cancelled, so it can no longer invalidate or schedule on this view.
        // The drawable is kept in this class's field and is not passed to ImageView.
        if (mImageDrawable != drawable) {
            if (mImageDrawable != null) {
                mImageDrawable.setCallback(null);
                unscheduleDrawable(mImageDrawable);
            }

            this.mImageDrawable = drawable;

            if (drawable != null) {
                drawable.setCallback(this);

                if (drawable.isStateful()) {
                    drawable.setState(getDrawableState());
                }

                drawable.setVisible(getVisibility() == View.VISIBLE, false);
                mSizeChanged = true;
            }

            invalidate();
        }
    }

    /**
     * Set the image mask.
     *
     * @param maskResource resource of {@link android.graphics.drawable.NinePatchDrawable} to use as mask
     */
    public void setMaskResource(int maskResource) {
        // The resource must resolve to a NinePatchDrawable, or the cast throws ClassCastException.
        this.setMaskNinePatch((NinePatchDrawable) Preconditions.checkNotNull(getResources())
                .getDrawable(maskResource));
    }

    /**
     * Set the image mask.
     *
     * @param d {@link android.graphics.drawable.NinePatchDrawable} to set
     */
    public void setMaskNinePatch(NinePatchDrawable d) {
        if (mMaskNinePatch != d) {
            if (mMaskNinePatch != null) {
                mMaskNinePatch.setCallback(null);
                unscheduleDrawable(mMaskNinePatch);
            }

            mMaskNinePatch = d;

            if (d != null) {
                // The DST_IN mode is set on the nine-patch's own paint. That is what makes the
                // mask cut its shape out of the white fill in onDraw.
                d.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                d.setCallback(this);

                if (d.isStateful()) {
                    d.setState(getDrawableState());
                }

                d.setVisible(getVisibility() == View.VISIBLE, false);
                mSizeChanged = true;
            }

            invalidate();
        }
    }

    @Override
    public void setVisibility(int v) {
        super.setVisibility(v);

        // Keeps both drawables' visible state in step with the view's visibility, since they are
        // not ImageView's own drawable.
        if (mImageDrawable != null) {
            mImageDrawable.setVisible(v == View.VISIBLE, false);
        }

        if (mMaskNinePatch != null) {
            mMaskNinePatch.setVisible(v == View.VISIBLE, false);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable dr) {
        // Counting the image and the mask as this view's drawables lets their invalidation and
        // scheduling requests through, for example when one of them animates.
        boolean verified = super.verifyDrawable(dr);

        //noinspection SimplifiableIfStatement
        if (!verified && dr == mImageDrawable) {
            return true;
        }

        //noinspection RedundantIfStatement
        if (!verified && dr == mMaskNinePatch) {
            return true;
        }

        return verified;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // Passes the view's current state, such as pressed or focused, to each stateful drawable
        // so a state selector picks the matching image.
        if (mImageDrawable != null && mImageDrawable.isStateful()) {
            mImageDrawable.setState(getDrawableState());
        }

        if (mMaskNinePatch != null && mMaskNinePatch.isStateful()) {
            mMaskNinePatch.setState(getDrawableState());
        }
    }

    @Override
    @TargetApi(11)
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();

        // Lets both drawables skip any state transition animation, as ImageView does for its own
        // drawable.
        if (mImageDrawable != null) {
            mImageDrawable.jumpToCurrentState();
        }

        if (mMaskNinePatch != null) {
            mMaskNinePatch.jumpToCurrentState();
        }
    }

    @Override
    public Drawable getDrawable() {
        // Returns the image held by this class and never the mask, which may be null.
        return mImageDrawable;
    }
}
