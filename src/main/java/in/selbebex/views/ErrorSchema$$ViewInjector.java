/*
 * Binds the ten child views of an ErrorSchema, which are four leg images, four error circles, the
 * connect image and the connection label, to its fields by id. Each view must be present under
 * source and have the field's type. reset clears every field again.
 */
package in.selbebex.views;

import android.view.View;

import butterknife.ButterKnife;

import in.selbebex.R;

public class ErrorSchema$$ViewInjector<T extends ErrorSchema> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up by id under source and cast to the field's type. The quoted field name
   * is used in the error ButterKnife raises when a required view is missing or has the wrong type,
   * so a layout that lacks any of these ids fails here instead of at first use.
   */
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.body_leg, "field 'mBodyLeg'");
    target.mBodyLeg = (android.widget.ImageView) finder.castView(view, R.id.body_leg, "field 'mBodyLeg'");
    view = finder.findRequiredView(source, R.id.powertrain_leg, "field 'mPowerTrainLeg'");
    target.mPowerTrainLeg = (android.widget.ImageView) finder.castView(view, R.id.powertrain_leg, "field 'mPowerTrainLeg'");
    view = finder.findRequiredView(source, R.id.chassis_leg, "field 'mChassisLeg'");
    target.mChassisLeg = (android.widget.ImageView) finder.castView(view, R.id.chassis_leg, "field 'mChassisLeg'");
    view = finder.findRequiredView(source, R.id.network_leg, "field 'mNetworkLeg'");
    target.mNetworkLeg = (android.widget.ImageView) finder.castView(view, R.id.network_leg, "field 'mNetworkLeg'");
    // The four circle fields are of the custom ErrorCircleWithBadge type, so the layout must
    // declare these ids with that widget class or the cast fails.
    view = finder.findRequiredView(source, R.id.body_circle, "field 'mBodyCircle'");
    target.mBodyCircle = (in.selbebex.views.ErrorCircleWithBadge) finder.castView(view, R.id.body_circle, "field 'mBodyCircle'");
    view = finder.findRequiredView(source, R.id.powertrain_circle, "field 'mPowerTrainCircle'");
    target.mPowerTrainCircle = (in.selbebex.views.ErrorCircleWithBadge) finder.castView(view, R.id.powertrain_circle, "field 'mPowerTrainCircle'");
    view = finder.findRequiredView(source, R.id.chassis_circle, "field 'mChassisCircle'");
    target.mChassisCircle = (in.selbebex.views.ErrorCircleWithBadge) finder.castView(view, R.id.chassis_circle, "field 'mChassisCircle'");
    view = finder.findRequiredView(source, R.id.network_circle, "field 'mNetworkCircle'");
    target.mNetworkCircle = (in.selbebex.views.ErrorCircleWithBadge) finder.castView(view, R.id.network_circle, "field 'mNetworkCircle'");
    view = finder.findRequiredView(source, R.id.connect_circle, "field 'mConnectCircle'");
    target.mConnectCircle = (android.widget.ImageView) finder.castView(view, R.id.connect_circle, "field 'mConnectCircle'");
    view = finder.findRequiredView(source, R.id.connection_label, "field 'mConnectionLabel'");
    target.mConnectionLabel = (android.widget.TextView) finder.castView(view, R.id.connection_label, "field 'mConnectionLabel'");
  }

  /**
   * Sets all ten fields to null so the target no longer holds references to its child views.
   */
  public void reset(T target) {
    target.mBodyLeg = null;
    target.mPowerTrainLeg = null;
    target.mChassisLeg = null;
    target.mNetworkLeg = null;
    target.mBodyCircle = null;
    target.mPowerTrainCircle = null;
    target.mChassisCircle = null;
    target.mNetworkCircle = null;
    target.mConnectCircle = null;
    target.mConnectionLabel = null;
  }
}
