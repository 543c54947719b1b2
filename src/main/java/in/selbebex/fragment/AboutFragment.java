/*
 * About screen. It inflates its layout and, once the view exists, applies the helper's typeface to
 * the activity. It then sets the shared toolbar to a back icon with the about title and empty
 * primary and secondary icons, and fills the version label with the app version and build code.
 */
package in.selbebex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.common.base.Preconditions;
import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.tools.VersionHelper;

public class AboutFragment extends BaseFragment {

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.about_title;
    }

    @InjectView(R.id.version_label) TextView mVersionLabel;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // checkNotNull throws a NullPointerException at once if inflation returns null, instead of
        // passing null back to the framework.
        return Preconditions.checkNotNull(inflater.inflate(R.layout.about_fragment, container, false));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TypefaceHelper.typeface(getActivity());
        setUpToolbar();
        setVersion();
    }

    private void setUpToolbar() {
        MainFragmentActivity activity = MainFragmentActivity.fromActivity(getActivity());
        activity.setToolbarWithBackIcon(getString(R.string.about_title));
        activity.setToolbarPrimaryIcon(null, null);
        activity.setToolbarSecondaryIcon(null, null);
    }

    private void setVersion() {
        // The about_version string takes two format arguments: the version first, then the code.
        mVersionLabel.setText(getString(R.string.about_version,
                VersionHelper.getAppVersion(getActivity()),
                VersionHelper.getAppCode(getActivity())));
    }

}
