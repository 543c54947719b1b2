/*
 * Shows one of three first-aid pages in a web view, chosen by an integer id passed through
 * newInstance. onCreate reads the id from the arguments. onViewCreated makes the web view
 * transparent, reads the device language, loads the matching page and then labels the toolbar.
 * Both lookups switch on the same three constants, and the back icon closes the whole host
 * activity.
 */
package in.selbebex.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.common.base.Preconditions;

import in.selbebex.Constants;
import in.selbebex.R;

public class FirstAidFragment extends BaseFragment {

    /**
     * Arguments key holding one of FIRST_AID, POSITION or PLACE; any other value makes loadUrl
     * throw during onViewCreated.
     */
    public static final String EXTRA_ID = "extra_id";

    public static final int FIRST_AID = 0;

    public static final int POSITION = 1;

    public static final int PLACE = 2;

    @InjectView(R.id.web_view) WebView mWebView;
    @InjectView(R.id.toolbar_home) ImageView mToolbarHome;
    @InjectView(R.id.toolbar_title) TextView mToolbarTitle;

    private String mCurrentLocale;

    private int mId;

    public static FirstAidFragment newInstance(int id) {
        FirstAidFragment fragment = new FirstAidFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 for an absent key, so arguments without EXTRA_ID select
        // FIRST_AID.
        mId = Preconditions.checkNotNull(getArguments().getInt(EXTRA_ID));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return Preconditions.checkNotNull(inflater.inflate(R.layout.first_aid_fragment, container, false));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Zero alpha makes the web view's own background see-through. setLayerType exists only
        // from API 11, hence the version check before it.
        mWebView.setBackgroundColor(0x00000000);
        if (Build.VERSION.SDK_INT >= 11) {
            mWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }

        // Only the lowercased language part of the locale, such as "en", is passed on to the
        // Constants URL builders.
        mCurrentLocale = getActivity().getResources().getConfiguration().locale.getLanguage().toLowerCase();

        // loadUrl runs before setupToolbar, so an unknown id throws before the toolbar is touched.
        loadUrl();

        setupToolbar();
    }

    private void setupToolbar() {
        mToolbarHome.setImageDrawable(getResources().getDrawable(R.drawable.ic_ab_back));
        switch (mId) {
            case FIRST_AID:
                mToolbarTitle.setText(getString(R.string.assistance_first_aid_label));
                break;
            case POSITION:
                mToolbarTitle.setText(getString(R.string.assistance_position_back));
                break;
            case PLACE:
                mToolbarTitle.setText(getString(R.string.assistance_place));
                break;
            default:
                throw new RuntimeException("Unknown id "+mId);
        }
    }

    private void loadUrl() {
        switch (mId) {
            case FIRST_AID:
                mWebView.loadUrl(Constants.getFirstAid0(mCurrentLocale));
                break;
            case POSITION:
                mWebView.loadUrl(Constants.getFirstAid1(mCurrentLocale));
                break;
            case PLACE:
                mWebView.loadUrl(Constants.getFirstAid2(mCurrentLocale));
                break;
            default:
                throw new RuntimeException("Unknown id "+mId);
        }
    }

    @OnClick(R.id.toolbar_home)
    public void onToolbarTitleClick() {
        // Finishes the host activity instead of navigating inside it.
        getActivity().finish();
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.analytics_first_aid;
    }
}
