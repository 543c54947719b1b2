/*
 * Looks up the tutorial's next button and timeline in source and stores them in the activity's
 * fields. findRequiredView throws, quoting the field in its message, when an id is missing.
 */
package in.selbebex.activities;

import android.view.View;

import butterknife.ButterKnife;

import in.selbebex.R;

/**
 * Binds the next button and the timeline of the tutorials. Both views are required.
 */
public class BaseTutorialActivity$$ViewInjector<T extends in.selbebex.activities.BaseTutorialActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_action, "field 'mToolbarAction'");
    target.mToolbarAction = finder.castView(view, R.id.toolbar_action, "field 'mToolbarAction'");
    view = finder.findRequiredView(source, R.id.tutorial_timeline, "field 'mTutorialTimeline'");
    target.mTutorialTimeline = finder.castView(view, R.id.tutorial_timeline, "field 'mTutorialTimeline'");
  }

  /**
   * Only nulls the two fields, as inject attached no listeners.
   */
  @Override public void reset(T target) {
    target.mToolbarAction = null;
    target.mTutorialTimeline = null;
  }
}
