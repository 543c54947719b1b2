/*
 * Diagnostic overview panel with four sections (body, network, chassis, power train) and a
 * connection indicator. Every constructor inflates the panel's layout, binds its child views and
 * caches the Resources. Each section setter picks a leg image for the error or ok state and passes
 * the count on to that section's ErrorCircleWithBadge, which applies the same above-zero rule.
 * setConnectionStatus updates the connect image and the label's text, left icon and colour
 * together from one flag.
 */
package in.selbebex.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import in.selbebex.R;

public class ErrorSchema extends RelativeLayout {

    @InjectView(R.id.body_leg) ImageView mBodyLeg;
    @InjectView(R.id.powertrain_leg) ImageView mPowerTrainLeg;
    @InjectView(R.id.chassis_leg) ImageView mChassisLeg;
    @InjectView(R.id.network_leg) ImageView mNetworkLeg;
    @InjectView(R.id.body_circle) ErrorCircleWithBadge mBodyCircle;
    @InjectView(R.id.powertrain_circle) ErrorCircleWithBadge mPowerTrainCircle;
    @InjectView(R.id.chassis_circle) ErrorCircleWithBadge mChassisCircle;
    @InjectView(R.id.network_circle) ErrorCircleWithBadge mNetworkCircle;
    @InjectView(R.id.connect_circle) ImageView mConnectCircle;

    @InjectView(R.id.connection_label) TextView mConnectionLabel;

    /**
     * Set in init from the construction context and used only to look up the label's strings and
     * colours.
     */
    private Resources mResources;

    public ErrorSchema(Context context) {
        super(context);
        init(context);
    }

    public ErrorSchema(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ErrorSchema(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ErrorSchema(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated with this as root and attached, so ButterKnife can bind the
        // fields from its children before any setter runs.
        View view = LayoutInflater.from(context).inflate(R.layout.error_schema, this, true);
        ButterKnife.inject(this, view);
        mResources = context.getResources();
    }

    /**
     * Only a count above zero selects the error leg image; zero or a negative count selects the ok
     * variant. The same rule holds in the three section setters below.
     */
    public void setBodyErrors(int errorCount) {
        mBodyLeg.setImageResource(errorCount > 0 ? R.drawable.autodiagnostics_nadwozie_leg : R.drawable.autodiagnostics_nadwozie_leg_ok);
        mBodyCircle.setErrorCount(errorCount);
    }

    public void setNetworkErrors(int errorCount) {
        mNetworkLeg.setImageResource(errorCount > 0 ? R.drawable.autodiagnostics_naped_leg : R.drawable.autodiagnostics_naped_leg_ok);
        mNetworkCircle.setErrorCount(errorCount);

    }

    public void setChassisErrors(int errorCount) {
        mChassisLeg.setImageResource(errorCount > 0 ? R.drawable.autodiagnostics_podwozie_leg : R.drawable.autodiagnostics_podwozie_leg_ok);
        mChassisCircle.setErrorCount(errorCount);
    }

    public void setPowerTrainErrors(int errorCount) {
        mPowerTrainLeg.setImageResource(errorCount > 0 ? R.drawable.autodiagnostics_zasilanie_leg : R.drawable.autodiagnostics_zasilanie_leg_ok);
        mPowerTrainCircle.setErrorCount(errorCount);
    }

    /**
     * Four views change together: the connect image, the label text, its left compound icon and
     * its colour. When connected, the label uses the autodiag_disconnect string and the connected
     * colour; when not connected, it uses autodiag_connect and the disconnected colour.
     */
    public void setConnectionStatus(boolean isConnected) {
        int leftDrawable = isConnected ? R.drawable.autodiagnostics_connected : R.drawable.autodiagnostics_disconnected;
        mConnectCircle.setImageResource(isConnected ? R.drawable.autodiagnostics_img_connected : R.drawable.autodiagnostics_img_disconnected);
        mConnectionLabel.setText(isConnected ? mResources.getString(R.string.autodiag_disconnect) : mResources.getString(R.string.autodiag_connect));
        mConnectionLabel.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, 0, 0, 0);
        mConnectionLabel.setTextColor(isConnected ?
                mResources.getColor(R.color.navigation_drawer_connected) :
                mResources.getColor(R.color.navigation_drawer_disconnected));
    }

}
