/*
 * Shows a coupon page in a web view. newInstance stores the URL in the arguments bundle, onCreate
 * reads it back, and onViewCreated, which runs after the injected views are bound, sets up the
 * toolbar and loads the URL. Tapping the home icon finishes the hosting activity.
 */
package in.selbebex.fragment.services.coupon;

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

import in.selbebex.R;
import in.selbebex.fragment.BaseFragment;

public class CouponFragment extends BaseFragment {
    /**
     * This key is used only inside this fragment's own arguments bundle and is separate from the
     * activity's intent extra key.
     */
    private static final String EXTRA_COUPON_URL = "extra_counpon_url";


    public static CouponFragment newInstance(String couponUrl) {
        CouponFragment fragment = new CouponFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_COUPON_URL, couponUrl);
        fragment.setArguments(args);
        return fragment;
    }


    @InjectView(R.id.web_view) WebView mWebView;
    @InjectView(R.id.toolbar_home) ImageView mToolbarHome;
    @InjectView(R.id.toolbar_title) TextView mToolbarTitle;


    private String mCouponUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only populated when the fragment is built through newInstance. The URL
        // itself is null if the activity's intent carried no extra.
        mCouponUrl = getArguments().getString(EXTRA_COUPON_URL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // checkNotNull throws a NullPointerException instead of handing a null view to the
        // fragment manager.
        return Preconditions.checkNotNull(inflater.inflate(R.layout.fragment_coupon, container, false));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbarHome.setImageDrawable(getResources().getDrawable(R.drawable.ic_ab_back));
        mToolbarTitle.setText(getString(R.string.services_coupon));
        // Transparent background
        mWebView.setBackgroundColor(0);

        // setLayerType exists only from API 11 on, so older devices skip the software layer.
        if(Build.VERSION.SDK_INT >= 11){
            mWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }

        mWebView.loadUrl(mCouponUrl);
    }

    /**
     * Bound to the home icon by the view injector's debounced listener.
     */
    @OnClick(R.id.toolbar_home) public void onBackClick() {
        getActivity().finish();
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.coupon_title;
    }
}
