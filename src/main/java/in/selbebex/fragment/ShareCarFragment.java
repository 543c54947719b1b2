/*
 * Lists who a car is shared with and lets the user share it with an email address or revoke a
 * share. A loader fetches the shared contacts for the car and group ids held in the arguments, and
 * onLoadMainFinished puts the users into ShareAdapter and shows or hides the empty view. Adding
 * through the button or removing through the list's long-press menu runs a background task. On
 * success each task calls forceReload, so the loader fetches the list again.
 */
package in.selbebex.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.Api;
import in.selbebex.R;
import in.selbebex.activities.CarProfileActivity;
import in.selbebex.adapters.ShareAdapter;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.AccessIndexResponse;
import in.selbebex.tools.ApiAsyncLoader;
import in.selbebex.tools.ProgressApiLoaderFragment;
import in.selbebex.tools.ProgressBarBackgroundTask;
import in.selbebex.tools.Result;

import java.util.List;

public class ShareCarFragment extends ProgressApiLoaderFragment<Result<AccessIndexResponse>> {
    @InjectView(R.id.contacts_list) ListView mList;
    @InjectView(R.id.share_email) EditText mShareEmail;
    @InjectView(R.id.empty_share) View mEmpty;

    private SelbebexApi mApi;
    private ShareAdapter mAdapter;

    private int mCarGroupId;
    private int mCarId;

    public static final String EXTRA_CAR_ID = "car_id";
    public static final String EXTRA_CAR_GROUP_ID = "car_group_id";

    /**
     * Puts both ids in the arguments, where onCreate reads them back; a fragment built without
     * arguments makes onCreate fail when it reads them.
     */
    public static ShareCarFragment newInstance(int carGroupId, int carId){
        ShareCarFragment f = new ShareCarFragment();

        Bundle args = new Bundle();
        args.putInt(EXTRA_CAR_GROUP_ID, carGroupId);
        args.putInt(EXTRA_CAR_ID, carId);
        f.setArguments(args);

        return f;
    }

    public ShareCarFragment(){}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mApi = Api.getInstance();
        Bundle arguments = getArguments();

        // getInt yields 0 for a missing key, so each id is whatever newInstance stored, or 0.
        mCarGroupId = Preconditions.checkNotNull(arguments.getInt(EXTRA_CAR_GROUP_ID));
        mCarId = Preconditions.checkNotNull(arguments.getInt(EXTRA_CAR_ID));
    }

    @Override
    protected View onCreateChildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.share_car_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TypefaceHelper.typeface(getActivity());

        mAdapter = new ShareAdapter(getActivity());
        mList.setAdapter(mAdapter);
        // Registering the list makes a long press on a row call onCreateContextMenu with the list
        // as the view.
        registerForContextMenu(mList);

        CarProfileActivity.fromActivity(getActivity()).setToolbar(getString(R.string.car_share_title), null);
    }

    @Override
    protected boolean isScreenEmpty(Result<AccessIndexResponse> data) {
        return false;
    }

    @Override
    protected Loader<Result<AccessIndexResponse>> onCreateMainLoader(Bundle bundle) {
        // The loader takes the car id before the group id, the reverse of the order newInstance
        // uses.
        return new DataLoader(getActivity(), mApi, mCarId, mCarGroupId);
    }

    @Override
    protected void onLoadMainFinished(Result<AccessIndexResponse> data) {
        super.onLoadMainFinished(data);

        // A failed result leaves the adapter and the empty view as they were.
        if (data.isSuccess()){
            List<AccessIndexResponse.User> users = data.getResult().sharedUsers;
            mAdapter.swapData(users);

            // The empty view shows only when there are no users: zero users gives VISIBLE, three
            // users give GONE.
            mEmpty.setVisibility(users.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onLoadMainReset() {

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Adds the single delete entry, and only when the long-pressed view is the contacts list.
        if (v.getId() == R.id.contacts_list)
            menu.add(1, 0, 0, getString(R.string.car_share_delete));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu info carries the adapter position of the pressed row, which picks the user
        // whose email is revoked; the selected item's id is not checked.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        AccessIndexResponse.User user = mAdapter.getItem(info.position);

        new RemoveShareTask(getActivity())
                .setParams(mApi, mCarId, user.email)
                .setFragment(this)
                .execute();

        return true;
    }

    @OnClick(R.id.add_action)
    public void onAddActionClick(){
        // Nothing is sent unless isEmailValid passes; that method also puts the error message on
        // the field.
        if (isEmailValid()) {
            new ShareTask(getActivity())
                    .setParams(mApi, mCarId, mShareEmail.getText().toString())
                    .setFragment(this)
                    .execute();
        }
    }

    /**
     * Checks in two steps so each failure gets its own message: an empty field gets the enter-data
     * error, while text such as "user@", which does not match Patterns.EMAIL_ADDRESS, gets the
     * bad-email error.
     */
    private boolean isEmailValid() {
        CharSequence text = mShareEmail.getText();

        if (text == null || TextUtils.isEmpty(text)) {
            mShareEmail.setError(getString(R.string.register_enter_correct_data));
            return false;
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
            mShareEmail.setError(getString(R.string.register_bad_email));
            return false;
        }

        return true;
    }

    private void clearEmailField() {
        mShareEmail.setText("");
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.analytics_share_car;
    }


    /**
     * Shares the car with one email address. setParams must run before execute, since call reads
     * the fields it sets; a null api or email makes setParams throw NullPointerException.
     */
    public static class ShareTask extends ProgressBarBackgroundTask<Void, ShareCarFragment> {
        private SelbebexApi mApi;
        private int mCarId;
        private String mUserEmail;

        public ShareTask(Context context) {
            super(context);
        }

        public ShareTask setParams(SelbebexApi api, int carId, String userEmail){
            mApi = Preconditions.checkNotNull(api);
            mCarId = Preconditions.checkNotNull(carId);
            mUserEmail = Preconditions.checkNotNull(userEmail);

            return this;
        }

        @Override
        protected String getMessage(Resources resources) {
            return resources.getString(R.string.car_share_sharing);
        }

        @Override
        protected void onShowFragmentSuccess(ShareCarFragment fragment, Void aVoid) {
            // Reloads the shared list so the new user appears, then empties the field for the next
            // address.
            fragment.forceReload(null);
            fragment.clearEmailField();
        }

        @Override
        public Void call() throws Exception {
            // Runs the share request for the car id and email and returns what execute yields.
            return mApi.cars().shareTo(mCarId, mUserEmail).execute();
        }
    }

    /**
     * Revokes one email's access to the car; as with ShareTask, setParams must be called before
     * execute.
     */
    public static class RemoveShareTask extends ProgressBarBackgroundTask<Void, ShareCarFragment> {
        private SelbebexApi mApi;
        private int mCarId;
        private String mUserEmail;

        public RemoveShareTask(Context context) {
            super(context);
        }

        public RemoveShareTask setParams(SelbebexApi api, int carId, String userEmail){
            mApi = Preconditions.checkNotNull(api);
            mCarId = Preconditions.checkNotNull(carId);
            mUserEmail = Preconditions.checkNotNull(userEmail);

            return this;
        }

        @Override
        protected String getMessage(Resources resources) {
            return resources.getString(R.string.car_share_unshare);
        }

        @Override
        protected void onShowFragmentSuccess(ShareCarFragment fragment, Void aVoid) {
            // Reloads the list so the revoked user drops out; the email field is not changed.
            fragment.forceReload(null);
        }

        @Override
        public Void call() throws Exception {
            return mApi.cars().revokeShare(mCarId, mUserEmail).execute();
        }
    }

    /**
     * Fetches the shared contacts for one car within its group. The fragment's loader type shows
     * that ApiAsyncLoader hands the response back wrapped in a Result, which onLoadMainFinished
     * checks with isSuccess.
     */
    private static class DataLoader extends ApiAsyncLoader<AccessIndexResponse> {
        private SelbebexApi mApi;
        private int mCarId;
        private int mCarGroupId;

        public DataLoader(Context context, SelbebexApi api, int carId, int carGroupId){
            super(context);

            mApi = Preconditions.checkNotNull(api);
            mCarId = Preconditions.checkNotNull(carId);
            mCarGroupId = Preconditions.checkNotNull(carGroupId);
        }

        @Override
        protected AccessIndexResponse loadFromApi() throws Exception {
            return mApi.cars().sharedContacts(mCarId, mCarGroupId)
                    .execute();
        }
    }
}
