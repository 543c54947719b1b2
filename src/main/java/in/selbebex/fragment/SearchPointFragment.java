/*
 * Lets the user type a place name into the toolbar search field, geocodes it, and lists up to ten
 * matching addresses; picking one hands its text and coordinates to MyPointsActivity for creating
 * a point. Each edit reaches afterTextChanged, which schedules a delayed timer on a single-thread
 * executor. When the timer fires it hops to the UI thread and calls searchAndKillTask, which
 * cancels the timer and starts a SearchTask. On success the task swaps the results into the
 * PointsAdapter that backs the list. The executor lives from onViewCreated to onDestroyView.
 */
package in.selbebex.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.common.base.Preconditions;

import in.selbebex.R;
import in.selbebex.activities.MyPointsActivity;
import in.selbebex.adapters.PointsAdapter;
import in.selbebex.tools.ProgressBarBackgroundTask;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SearchPointFragment extends BaseFragment implements TextWatcher {

    @InjectView(android.R.id.list) ListView mList;
    @InjectView(R.id.toolbar_home) ImageView mToolbarHome;
    @InjectView(R.id.toolbar_title) TextView mToolbarTitle;
    @InjectView(R.id.toolbar_search) EditText mToolbarSearch;
    @InjectView(R.id.toolbar_primary_icon) ImageView mToolbarPrimaryIcon;

    /**
     * Created for each view in onViewCreated and shut down in onDestroyView; the timers scheduled
     * on it supply the search delay.
     */
    private ScheduledExecutorService mExecutor;
    /**
     * Holds only the latest search timer; each text change cancels the previous one before any new
     * one is stored.
     */
    private ScheduledFuture<?> mFuture;
    private PointsAdapter mAdapter;

    public static SearchPointFragment newInstance() {
        return new SearchPointFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return Preconditions.checkNotNull(inflater.inflate(R.layout.search_point_fragment, container, false));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // SearchTask's success handler writes its results into this adapter through the fragment.
        mAdapter = new PointsAdapter(getActivity());
        mList.setAdapter(mAdapter);

        setUpToolbar();

        mExecutor = Executors.newSingleThreadScheduledExecutor();
    }

    @Override
    public void onDestroyView() {
        // shutdownNow cancels a pending search timer, so no search starts for a view that has been
        // destroyed.
        mExecutor.shutdownNow();
        super.onDestroyView();
    }

    private void setUpToolbar() {
        mToolbarHome.setImageDrawable(getResources().getDrawable(R.drawable.ic_ab_back));
        mToolbarTitle.setVisibility(View.GONE);
        mToolbarPrimaryIcon.setVisibility(View.GONE);
        mToolbarSearch.setVisibility(View.VISIBLE);

        mToolbarSearch.setHint(getString(R.string.points_search_hint));
        // The fragment is its own TextWatcher, so every edit in the search field reaches
        // afterTextChanged.
        mToolbarSearch.addTextChangedListener(this);
    }

    @OnItemClick(android.R.id.list)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter items are Address objects, indexed by the clicked position.
        final Address address = mAdapter.getItem(position);

        // Joins the first two address lines with ", ". An address with no second line uses only
        // its first line.
        final String location = address.getAddressLine(1) == null
                ? address.getAddressLine(0)
                : String.format(
                "%s, %s",
                address.getAddressLine(0),
                address.getAddressLine(1)
                );

        MyPointsActivity.fromActivity(getActivity())
                        .showPointCreationFragment(
                                location,
                                address.getLatitude(),
                                address.getLongitude()
                        );
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // nothing to do here
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, final int count) {
        // nothing to do
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Cancelling first restarts the delay on each keystroke, so a search runs only after the
        // text has stayed unchanged for one second.
        if (mFuture != null)
            mFuture.cancel(true);

        // Shorter text schedules nothing. For example, deleting back to "Mai" leaves no pending
        // search, while "Main" schedules one.
        if (s.length() >= 4) {
            // A fixed-rate schedule with a 1000 ms start would repeat every second, but
            // searchAndKillTask cancels mFuture on the first run, so it acts as a one-shot delay.
            // s is read when the timer fires, not when it is scheduled.
            mFuture = mExecutor.scheduleAtFixedRate(
                    new Runnable() {
                        @Override
                        public void run() {
                            // The executor thread must not touch views, so the search is started
                            // on the UI thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    searchAndKillTask(s.toString());
                                }
                            });
                        }
                    }, 1000, 1000, TimeUnit.MILLISECONDS
            );
        }
    }

    @OnClick(R.id.toolbar_home)
    public void onToolbarBackClick() {
        getActivity().finish();
    }

    private void searchAndKillTask(final String query) {
        // Stops the repeating timer so that this query is searched only once.
        mFuture.cancel(true);

        final SearchTask task = new SearchTask(getActivity());
        task.setParams(query)
            .setFragment(this)
            .execute();
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.analytics_search_point;
    }

    public static class SearchTask extends ProgressBarBackgroundTask<List<Address>, SearchPointFragment> {

        private Geocoder mGeocoder;
        private String mQuery;
        private Context mContext;

        public SearchTask(Context context) {
            super(context);

            mContext = context;
            mGeocoder = new Geocoder(mContext);
        }

        public SearchTask setParams(String query) {
            // A null query fails here with a NullPointerException before the task is executed.
            mQuery = Preconditions.checkNotNull(query);
            return this;
        }

        @Override
        protected String getMessage(Resources resources) {
            return resources.getString(R.string.points_searching);
        }

        @Override
        protected void onShowFragmentSuccess(SearchPointFragment fragment, List<Address> value) {
            // Replaces the list contents with the newly found addresses.
            fragment.mAdapter.swapData(value);
        }

        @Override
        protected void onShowFragmentError(Exception e, SearchPointFragment fragment) {
            // Uses the context given at construction for the error toast.
            Toast.makeText(mContext, mContext.getString(R.string.points_not_available_atm), Toast.LENGTH_LONG).show();
        }

        @Override
        public List<Address> call() throws Exception {
            // Asks the Geocoder for at most ten addresses matching the query; the returned list
            // becomes the value passed to onShowFragmentSuccess.
            return mGeocoder.getFromLocationName(mQuery, 10);
        }
    }
}
