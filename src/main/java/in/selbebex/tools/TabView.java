/*
 * A tab cell that centers one image, changes its background color and icon when selected, and
 * holds an index and an optional width cap. onMeasure measures normally, then measures again at
 * exactly the cap when the first pass comes out wider than the cap.
 */
package in.selbebex.tools;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import in.selbebex.R;

class TabView extends RelativeLayout {

    private ImageView mImage;

    private int mMaxTabWidth, mIndex;

    public TabView(Context context) {
        super(context);
        // The tab_item layout is inflated without a parent only to get its ImageView, which is
        // then added directly to this RelativeLayout.
        View rooView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tab_item, null);
        mImage = (ImageView) rooView.findViewById(R.id.tab_item_image);
        setGravity(Gravity.CENTER);
        addView(mImage);
    }

    public void onTabSelected(int colorSelected, int imageResSelected) {
        setBackgroundColor(colorSelected);
        mImage.setImageResource(imageResSelected);
    }

    public void setTabImage(int res){
        // Takes a drawable resource id and looks it up through this view's Resources.
        mImage.setImageDrawable(getResources().getDrawable(res));
    }

    public int getIndex() {
        return mIndex;
    }

    public void setMaxTabWidth(int maxWidth) {
        mMaxTabWidth = maxWidth;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    @Override
    public void onMeasure(int origWidthMeasureSpec, int origHeightMeasureSpec) {
        // Re-measure if we went beyond our maximum size.
        super.onMeasure(origWidthMeasureSpec, origHeightMeasureSpec);
        // A cap of 0 or less turns clamping off. For example, with a cap of 200 px and a first
        // measure of 260 px, the second pass is forced to exactly 200 px and keeps the original
        // height spec.
        if (mMaxTabWidth > 0 && getMeasuredWidth() > mMaxTabWidth) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(mMaxTabWidth, MeasureSpec.EXACTLY),
                    origHeightMeasureSpec);
        }
    }
}
