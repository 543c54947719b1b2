/*
 * Binds FlashLightStep's label field and routes clicks on the flashlight button to
 * onFlashlightClick through a DebouncingOnClickListener. reset clears only the label; the click
 * listener stays on its button.
 */
package in.selbebex.fragment.tutorial;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.selbebex.R;

public class FlashLightStep$$ViewInjector<T extends FlashLightStep> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flashlight_label, "field 'mFlashlightLabel'");
    target.mFlashlightLabel = finder.castView(view, R.id.flashlight_label, "field 'mFlashlightLabel'");
    // Each click toggles the torch, so without debouncing a quick double tap could switch it on
    // and straight back off.
    view = finder.findRequiredView(source, R.id.flashlight_button, "method 'onFlashlightClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onFlashlightClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.mFlashlightLabel = null;
  }
}
