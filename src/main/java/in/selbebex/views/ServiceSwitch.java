/*
 * Wraps two switches in one widget, one used for an active account and one for an inactive
 * account. Each constructor inflates the layout and binds both switches. setSwitchState shows one
 * switch and hides the other, and setChecked sets the checked state on the switch chosen by the
 * same flag.
 */
package in.selbebex.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import in.selbebex.R;

public class ServiceSwitch extends FrameLayout implements CompoundButton.OnCheckedChangeListener {

    @InjectView(R.id.green_switch) SwitchCompat mActiveAccountSwitch;
    @InjectView(R.id.yellow_switch) SwitchCompat mInactiveAccountSwitch;

    /**
     * Receives check changes forwarded by onCheckedChanged; the code in this class never assigns
     * it.
     */
    private ServiceSwitchListener mListener;

    public ServiceSwitch(Context context) {
        super(context);
        init(context);
    }

    public ServiceSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ServiceSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ServiceSwitch(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.service_switch, this, true);
        ButterKnife.inject(this, view);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Passes on only the new checked value, so the listener cannot tell which of the two
        // switches changed.
        mListener.onCheckChanged(isChecked);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden switch takes no space in the layout.
     */
    public void setSwitchState(boolean active) {
        mActiveAccountSwitch.setVisibility(active ? VISIBLE : GONE);
        mInactiveAccountSwitch.setVisibility(active ? GONE : VISIBLE);
    }

    /**
     * Changes only the switch chosen by active, whether or not that switch is currently visible.
     */
    public void setChecked(boolean active, boolean isChecked) {
        if (active) {
            mActiveAccountSwitch.setChecked(isChecked);
        } else {
            mInactiveAccountSwitch.setChecked(isChecked);
        }
    }

    public interface ServiceSwitchListener {
        void onCheckChanged(boolean state);
    }
}
