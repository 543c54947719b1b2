/*
 * Two shared ButterKnife actions set the visibility of each TextView in a bound list: HIDE uses
 * GONE, so the views take no layout space, and SHOW makes them VISIBLE.
 */
package in.selbebex.tools;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ButterKnifeActions {
    public static ButterKnife.Action<TextView> HIDE_TEXTVIEWS = new ButterKnife.Action<TextView>() {
        @Override
        public void apply(@NonNull TextView view, int index) {
            view.setVisibility(View.GONE);
        }
    };

    public static ButterKnife.Action<TextView> SHOW_TEXTVIEWS = new ButterKnife.Action<TextView>() {
        @Override
        public void apply(@NonNull TextView view, int index) {
            view.setVisibility(View.VISIBLE);
        }
    };
}
