/*
 * Binds the seven views of a roadside assistance row into a RoadsideAdapter holder: four text
 * views, a logo image and two SquareLayout buttons. Each view is found by id in the source and
 * cast to its field's type, and reset nulls each of the seven fields.
 */
package in.selbebex.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.selbebex.R;
import in.selbebex.tools.SquareLayout;

public class RoadsideAdapter$ViewHolder$$ViewInjector<T extends in.selbebex.adapters.RoadsideAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Each lookup carries a field description that the finder uses when the id is absent or the
     * cast fails, so the row layout must contain every one of these ids.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.assistance_title, "field 'assistanceTitle'");
      target.assistanceTitle = (TextView) finder.castView(view, R.id.assistance_title, "field 'assistanceTitle'");
      view = finder.findRequiredView(source, R.id.assistance_logo, "field 'assistanceLogo'");
      target.assistanceLogo = (ImageView) finder.castView(view, R.id.assistance_logo, "field 'assistanceLogo'");
      view = finder.findRequiredView(source, R.id.assistance_address, "field 'assistanceAddress'");
      target.assistanceAddress = (TextView) finder.castView(view, R.id.assistance_address, "field 'assistanceAddress'");
      view = finder.findRequiredView(source, R.id.assistance_phone, "field 'assistancePhone'");
      target.assistancePhone = (TextView) finder.castView(view, R.id.assistance_phone, "field 'assistancePhone'");
      view = finder.findRequiredView(source, R.id.assistance_opening_time, "field 'assistanceOpeningTime'");
      target.assistanceOpeningTime = (TextView) finder.castView(view, R.id.assistance_opening_time, "field 'assistanceOpeningTime'");
      // The call and send-GPS views are cast to SquareLayout, so in the layout they must be of
      // that type, not just any clickable view.
      view = finder.findRequiredView(source, R.id.assistance_call, "field 'assistanceCall'");
      target.assistanceCall = (SquareLayout) finder.castView(view, R.id.assistance_call, "field 'assistanceCall'");
      view = finder.findRequiredView(source, R.id.assistance_send_gps, "field 'assistanceSendGps'");
      target.assistanceSendGps = (SquareLayout) finder.castView(view, R.id.assistance_send_gps, "field 'assistanceSendGps'");
    }

    /**
     * Drops every view reference that inject set, the logo included.
     */
    @Override public void reset(T target) {
      target.assistanceTitle = null;
      target.assistanceLogo = null;
      target.assistanceAddress = null;
      target.assistancePhone = null;
      target.assistanceOpeningTime = null;
      target.assistanceCall = null;
      target.assistanceSendGps = null;
    }
  }
