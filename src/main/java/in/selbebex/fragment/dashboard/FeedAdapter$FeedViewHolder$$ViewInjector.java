/*
 * Binds the four views of a feed row to a FeedViewHolder's fields. inject looks up each id in the
 * row view, casts it to the field's declared type and stores it, and a missing id fails with the
 * quoted field name in the message. reset clears the same fields so the holder no longer refers to
 * the views.
 */
package in.selbebex.fragment.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.selbebex.R;

public class FeedAdapter$FeedViewHolder$$ViewInjector<T extends FeedAdapter.FeedViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.feed_icon, "field 'feedIcon'");
    target.feedIcon = finder.castView(view, R.id.feed_icon, "field 'feedIcon'");
    view = (View) finder.findRequiredView(source, R.id.feed_title, "field 'feedTitle'");
    target.feedTitle = finder.castView(view, R.id.feed_title, "field 'feedTitle'");
    view = (View) finder.findRequiredView(source, R.id.feed_description, "field 'feedDescription'");
    target.feedDescription = finder.castView(view, R.id.feed_description, "field 'feedDescription'");
    view = (View) finder.findRequiredView(source, R.id.feed_time, "field 'feedTime'");
    target.feedTime = finder.castView(view, R.id.feed_time, "field 'feedTime'");
  }

  @Override public void reset(T target) {
    target.feedIcon = null;
    target.feedTitle = null;
    target.feedDescription = null;
    target.feedTime = null;
  }
}
