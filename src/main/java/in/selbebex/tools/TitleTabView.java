/*
 * A tab label: it inflates a layout, adds that layout's text view to itself, and centers it.
 * Callers set the text, an index they can read back later, and an optional width cap. The cap
 * takes effect on the next measure pass.
 */
package in.selbebex.tools;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.selbebex.R;

class TitleTabView extends RelativeLayout {

    private int mIndex;
    private TextView mUiText;
    private int mMaxTabWidth;

    public TitleTabView(Context context) {
        super(context);

        final View v = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.title_tab_item, null);
        mUiText = (TextView) v.findViewById(R.id.title_tab_item_text);
        setGravity(Gravity.CENTER);
        addView(mUiText);
    }

    public void setTabText(CharSequence text) {
        mUiText.setText(text);
    }

    public int getIndex() {
        return mIndex;
    }

    public void setMaxTabWidth(int width) {
        mMaxTabWidth = width;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // If a cap is set and the natural width is larger, the view is measured again with an
        // EXACTLY spec at the cap. For example, a cap of 200 px and a natural width of 260 px give
        // a measured width of 200. A cap of 0 or below turns the limit off.
        if (mMaxTabWidth > 0 && getMeasuredWidth() > mMaxTabWidth) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(mMaxTabWidth, MeasureSpec.EXACTLY),
                    heightMeasureSpec);
        }
    }
}
