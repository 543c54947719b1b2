/*
 * Shows the current car's planned maintenance activities, split into time-based and mileage-based
 * lists, in one ListView with an empty-state view. DataLoader fetches both lists for the stored
 * car id. onLoadMainFinished fills both adapters, sorts the mileage list and picks which adapter
 * the list shows. A toolbar-opened popup switches adapters, and mAreMileageActivities records the
 * choice so context-menu positions resolve against the shown adapter. Deletes run in DeleteTask,
 * which reloads on success; a car change also reloads, and the toolbar listener is registered only
 * between onResume and onPause.
 */
package in.selbebex.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.norbsoft.typefacehelper.TypefaceHelper;
import com.squareup.otto.Subscribe;

import in.selbebex.Api;
import in.selbebex.OnToolbarActionListener;
import in.selbebex.R;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.adapters.ScheduledMileageAdapter;
import in.selbebex.adapters.ScheduledTimeAdapter;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.ScheduledActivitiesResponse;
import in.selbebex.selbebexApi.models.ScheduledActivity;
import in.selbebex.models.communication.CarChanged;
import in.selbebex.tools.ApiAsyncLoader;
import in.selbebex.tools.ProgressApiLoaderFragment;
import in.selbebex.tools.ProgressBarBackgroundTask;
import in.selbebex.tools.Result;
import in.selbebex.tools.UserPreferences;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.google.common.base.Preconditions.checkNotNull;

public class AutodiagPlannedFragment extends ProgressApiLoaderFragment<Result<ScheduledActivitiesResponse>>
        implements OnToolbarActionListener {

    /**
     * These serve as both item id and order in the context menu, so delete is listed before edit
     * and onContextItemSelected switches on them.
     */
    private static final int DELETE_PLANNED = 0;
    private static final int EDIT_PLANNED = 1;

    @InjectView(R.id.planned_list)
    ListView mList;
    @InjectView(R.id.empty_planned)
    View mEmptyPlanned;

    private SelbebexApi mApi;
    private UserPreferences mPreferences;
    private Resources mResources;
    private View mPopupLayout;
    private PopupWindow mOptionsPopup;
    private ScheduledTimeAdapter mTimeAdapter;
    private ScheduledMileageAdapter mMileageAdapter;
    /**
     * True whenever the mileage adapter is attached to mList. Both context-menu actions read it to
     * choose which adapter's getItem the clicked position belongs to.
     */
    private boolean mAreMileageActivities;

    public static AutodiagPlannedFragment newInstance() {
        return new AutodiagPlannedFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = Api.getInstance();
        mPreferences = new UserPreferences(getActivity());
    }

    @Override
    protected View onCreateChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return checkNotNull(inflater.inflate(R.layout.autodiag_planned_fragment, container, false));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TypefaceHelper.typeface(getActivity());

        mResources = getResources();
        // Inflated without a parent because it becomes the popup's content view, not part of the
        // fragment layout.
        mPopupLayout = LayoutInflater.from(getActivity()).inflate(R.layout.autodiag_popup_window, null);
        TypefaceHelper.typeface(mPopupLayout);
        mTimeAdapter = new ScheduledTimeAdapter(getActivity());
        mMileageAdapter = new ScheduledMileageAdapter(getActivity());

        // This order is required: createPopupWindow reads mResources and mPopupLayout, so it must
        // come after both are set.
        registerForContextMenu(mList);
        createPopupWindow();
        setPopupListeners();
    }

    private void setPopupListeners() {
        TextView sortByTime = (TextView) mPopupLayout.findViewById(R.id.autodiag_sort_time);
        TextView sortByMileage = (TextView) mPopupLayout.findViewById(R.id.autodiag_sort_course);
        sortByTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mList.setAdapter(mTimeAdapter);
                // The empty view follows only the newly chosen list, so it can appear even when
                // the other list has items.
                mEmptyPlanned.setVisibility(mTimeAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
                mAreMileageActivities = false;
                mOptionsPopup.dismiss();
            }
        });

        sortByMileage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mList.setAdapter(mMileageAdapter);
                mEmptyPlanned.setVisibility(mMileageAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
                mAreMileageActivities = true;
                mOptionsPopup.dismiss();
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Views other than the planned list get no menu items.
        if (v.getId() != R.id.planned_list) {
            return;
        }
        menu.add(1, DELETE_PLANNED, DELETE_PLANNED, getString(R.string.autodiag_remove_planned));
        menu.add(0, EDIT_PLANNED, EDIT_PLANNED, getString(R.string.autodiag_edit_planned));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = true;
        // The cast holds because the menu is registered only on mList, an AdapterView.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int position = info.position;
        ScheduledActivity activity;
        switch (item.getItemId()) {
            case DELETE_PLANNED:
                // The position indexes the adapter currently shown, which is why the flag must
                // match mList's adapter.
                activity = mAreMileageActivities ? mMileageAdapter.getItem(position) : mTimeAdapter.getItem(position);
                DeleteTask task = new DeleteTask(getActivity());
                // setParams returns the task, so the fragment link and execute chain on it; on
                // success the task reloads this fragment.
                task.setParams(mApi, mPreferences.getUserCurrentCarId(), activity.id)
                        .setFragment(this)
                        .execute();
                break;
            case EDIT_PLANNED:
                activity = mAreMileageActivities ? mMileageAdapter.getItem(position) : mTimeAdapter.getItem(position);
                // Edit reuses the add action and passes the chosen activity as an extra, so
                // ScheduledActivity must be Parcelable or Serializable for this putExtra overload.
                startActivity(new Intent("in.selbebex.ACTION_ADD_PLANNED").putExtra("extra_activity", activity));
                break;
            default:
                handled = super.onContextItemSelected(item);
        }
        return handled;
    }

    private void createPopupWindow() {
        mOptionsPopup = new PopupWindow(getActivity());
        mOptionsPopup.setContentView(mPopupLayout);
        mOptionsPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mOptionsPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup with a background drawable closes on a touch outside it or on back;
        // the transparent color leaves the layout's own look unchanged.
        mOptionsPopup.setFocusable(true);
        mOptionsPopup.setBackgroundDrawable(new ColorDrawable(mResources.getColor(android.R.color.transparent)));
    }

    @Override
    public void onToolbarActionClick(String actionTag) {
        if (actionTag.equals("tag_planned_secondary_action")) {
            int topMargin = mResources.getDimensionPixelSize(R.dimen.autodiag_popup_top_margin);
            int rightMargin = mResources.getDimensionPixelSize(R.dimen.autodiag_popup_right_margin);
            // With TOP|RIGHT gravity, the x and y offsets are measured in from the window's
            // top-right corner; mList only supplies the window token.
            mOptionsPopup.showAtLocation(mList, Gravity.TOP | Gravity.RIGHT, rightMargin, topMargin);
        } else if (actionTag.equals("tag_planned_primary_action")) {
            startActivity(new Intent("in.selbebex.ACTION_ADD_PLANNED"));
        }
    }

    @Override
    protected boolean isScreenEmpty(Result<ScheduledActivitiesResponse> result) {
        // Always false, so the base class never treats a result as empty; this fragment shows
        // mEmptyPlanned itself.
        return false;
    }

    @Override
    protected Loader<Result<ScheduledActivitiesResponse>> onCreateMainLoader(Bundle bundle) {
        // The car id is read from preferences once, when the loader is created.
        return new DataLoader(getActivity(), mApi, mPreferences.getUserCurrentCarId());
    }

    @Override
    protected void onLoadMainFinished(Result<ScheduledActivitiesResponse> result) {
        super.onLoadMainFinished(result);
        // On failure both adapters and the shown list keep their previous data.
        if (result.isSuccess()) {
            ScheduledActivitiesResponse activities = result.getResult();
            List<ScheduledActivity> timeScheduledActivities = activities.timeScheduledActivities;
            List<ScheduledActivity> mileageScheduledActivities = activities.mileageScheduledActivities;
            mTimeAdapter.swapData(timeScheduledActivities);
            sortMileageCollection(mileageScheduledActivities);
            // The mileage list wins when it has any items. Example: 0 mileage and 3 time items
            // show the time adapter with the flag false.
            mAreMileageActivities = (mileageScheduledActivities.size() > 0);
            mList.setAdapter(mileageScheduledActivities.size() > 0 ? mMileageAdapter : mTimeAdapter);
            // Hidden if either list has items; because a non-empty mileage list is always the one
            // shown, a visible empty view means both lists are empty.
            mEmptyPlanned.setVisibility(timeScheduledActivities.size() > 0 || mileageScheduledActivities.size() > 0
                                        ? View.GONE : View.VISIBLE);
        }
    }

    private void sortMileageCollection(List<ScheduledActivity> mileage) {
        // Read once before sorting, so every comparison uses the same car mileage.
        final long currentMileage = mPreferences.getCarMileage();
        Collections.sort(mileage, new Comparator<ScheduledActivity>() {
            @Override
            public int compare(ScheduledActivity lhs, ScheduledActivity rhs) {
                // The key is the activity's due mileage minus the car's. Example: car 12000, lhs
                // 10000+5000 gives 3000 and rhs 8000+2000 gives -2000, so rhs (already overdue)
                // sorts first.
                long lhsMileage = (lhs.targetMileage + lhs.currentMileage) - currentMileage;
                long rhsMileage = (rhs.targetMileage + rhs.currentMileage) - currentMileage;
                // Comparing explicitly instead of returning a difference avoids narrowing a long
                // to an int, which could flip the sign.
                return lhsMileage > rhsMileage ? 1 : lhsMileage < rhsMileage ? -1 : 0;
            }
        });
        // The list is sorted in place and then given to the adapter.
        mMileageAdapter.swapData(mileage);
    }

    @Override
    protected void onLoadMainReset() {

    }

    @OnClick(R.id.empty_add)
    public void onEmptyAddClick() {
        // Same action as the toolbar's primary action, with no activity extra.
        startActivity(new Intent("in.selbebex.ACTION_ADD_PLANNED"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so toolbar clicks reach this fragment only
        // while it is resumed.
        MainFragmentActivity.fromActivity(getActivity()).unregisterToolbarListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MainFragmentActivity.fromActivity(getActivity()).registerToolbarListener(this);
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.autodiag_title;
    }

    @Subscribe
    public void carChanged(CarChanged carChanged) {
        // An Otto bus delivers this event; the reload fetches the list for whichever car is now
        // selected.
        forceReload(null);
    }

    /**
     * Static, so it keeps no reference to the fragment, only the API and the car id given at
     * construction.
     */
    private static class DataLoader extends ApiAsyncLoader<ScheduledActivitiesResponse> {

        private SelbebexApi mApi;
        private int mCarId;

        public DataLoader(Context context, SelbebexApi api, int carId) {
            super(context);
            mApi = checkNotNull(api);
            mCarId = checkNotNull(carId);
        }

        @Override
        protected ScheduledActivitiesResponse loadFromApi() throws Exception {
            // Runs the list request for the stored car and returns its response body.
            return mApi.scheduled().listByCarId(mCarId).execute();
        }
    }

    /**
     * Must be configured with setParams before execute, because call uses those fields.
     */
    public static class DeleteTask extends ProgressBarBackgroundTask<Void, AutodiagPlannedFragment> {

        private SelbebexApi mApi;
        private int mCarId;
        private int mActivityId;

        public DeleteTask(Context context) {
            super(context);
        }

        public DeleteTask setParams(SelbebexApi api, int carId, int activityId) {
            mApi = checkNotNull(api);
            mCarId = checkNotNull(carId);
            mActivityId = checkNotNull(activityId);
            return this;
        }

        @Override
        protected String getMessage(Resources resources) {
            // The message text shown while the delete is in progress.
            return resources.getString(R.string.deleting);
        }

        @Override
        protected void onShowFragmentSuccess(AutodiagPlannedFragment fragment, Void value) {
            // Reloads so the deleted activity drops out of both lists.
            fragment.forceReload(null);
        }

        @Override
        public Void call() throws Exception {
            // The delete request's response carries no data, so call returns a Void result.
            return mApi.scheduled().deleteById(mCarId, mActivityId).execute();
        }
    }
}
