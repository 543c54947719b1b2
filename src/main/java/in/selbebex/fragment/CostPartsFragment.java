/*
 * Lists the parts of one cost, which arrive as a single comma-separated string in the fragment
 * arguments. onCreate reads that string and sets the host toolbar. onViewCreated attaches a
 * PartsAdapter to the list and hands it the split entries.
 */
package in.selbebex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.InjectView;

import com.google.common.base.Preconditions;

import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.adapters.PartsAdapter;

import java.util.Arrays;

public class CostPartsFragment extends BaseFragment {

    private static final String EXTRA_PARTS = "extra_parts";

    @InjectView(R.id.parts_list)
    ListView mList;

    private PartsAdapter mAdapter;
    private String mParts;

    public static CostPartsFragment newInstance(String parts) {
        CostPartsFragment fragment = new CostPartsFragment();

        Bundle args = new Bundle();
        args.putString(EXTRA_PARTS, parts);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // checkNotNull makes a missing parts argument fail here with NullPointerException rather
        // than later during the split.
        mParts = Preconditions.checkNotNull(getArguments().getString(EXTRA_PARTS));
        // Runs in onCreate, where getActivity() already returns the host, so the toolbar is set
        // before the view exists.
        setUpToolbar();
    }

    private void setUpToolbar() {
        MainFragmentActivity activity = MainFragmentActivity.fromActivity(getActivity());
        activity.setToolbarWithBackIcon(getString(R.string.costs_list_of_parts));
        activity.setToolbarPrimaryIcon(null, null);
        activity.setToolbarSecondaryIcon(null, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return Preconditions.checkNotNull(inflater.inflate(R.layout.cost_parts_fragment, container, false));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAdapter = new PartsAdapter(getActivity());
        mList.setAdapter(mAdapter);

        // Each comma starts a new entry: "oil,filter" gives two rows and "oil,,filter" gives three
        // with an empty middle one. Trailing empty pieces are dropped by split.
        String[] parts = mParts.split(",");
        mAdapter.swapData(Arrays.asList(parts));
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.costs_list_of_parts;
    }
}
