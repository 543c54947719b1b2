/*
 * Loads the current car's crash alert contacts from the server through DataLoader, run by the
 * parent's main loader, and shows them in a ListView backed by RecipientsAdapter. isScreenEmpty
 * decides from the loader result whether the empty screen shows, and onLoadMainFinished fills the
 * list. A long press offers deletion, which runs DeleteContactTask; on success that task calls
 * forceReload, so the loader fetches the list again. Toolbar clicks reach onToolbarActionClick
 * only while the fragment is registered, between onResume and onPause.
 */
package in.selbebex.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.Api;
import in.selbebex.OnToolbarActionListener;
import in.selbebex.R;
import in.selbebex.activities.CrashAlertContactActivity;
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.CrashAlertContactsResponse;
import in.selbebex.selbebexApi.models.CrashAlertRecipent;
import in.selbebex.tools.ApiAsyncLoader;
import in.selbebex.tools.ProgressApiLoaderFragment;
import in.selbebex.tools.ProgressBarBackgroundTask;
import in.selbebex.tools.Result;
import in.selbebex.tools.UserPreferences;

import java.util.List;

/**
 * Lists the current car's crash alert contacts, deletes one through a context menu, and adds one
 * through CrashAlertContactActivity (toolbar + or the empty screen's button). Reloads on every
 * resume, so a contact added there shows on return.
 */
public class CrashAlertContactsFragment extends ProgressApiLoaderFragment<Result<CrashAlertContactsResponse>>
        implements OnToolbarActionListener {

    /**
     * Tag the activity passes back to onToolbarActionClick when the add icon in the toolbar is
     * tapped.
     */
    private static final String TAG_CRASH_ALERT_ACTION = "tag_crash_alert_action";
    /**
     * Context menu item id for delete; any other id goes on to the superclass.
     */
    private static final int CONTACT_DELETE = 0;

    /**
     * Filled by CrashAlertContactsFragment$$ViewInjector once the view exists.
     */
    @InjectView(android.R.id.list) ListView mUiList;
    @InjectView(R.id.empty_contacts) View mUiEmptyContacts;

    /**
     * Made again in every onViewCreated, so a new view starts with an empty list until the next
     * load finishes.
     */
    private RecipientsAdapter mAdapter;
    private SelbebexApi mApi;
    private UserPreferences mUserPreferences;

    public static CrashAlertContactsFragment newInstance() {
        return new CrashAlertContactsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = Api.getInstance();
        mUserPreferences = new UserPreferences(getActivity());
    }

    @Override
    protected View onCreateChildView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        // checkNotNull turns a null from inflate into an immediate NullPointerException here.
        return Preconditions.checkNotNull(inflater.inflate(R.layout.crash_alert_contacts_fragment, container, false));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TypefaceHelper.typeface(getActivity());

        MainFragmentActivity activity = MainFragmentActivity.fromActivity(getActivity());
        activity.setToolbarWithBackIcon(getString(R.string.crash_alert_contacts_title));
        activity.setToolbarPrimaryIcon(getResources().getDrawable(R.drawable.ic_ab_add), TAG_CRASH_ALERT_ACTION);
        activity.setToolbarSecondaryIcon(null, null);

        mAdapter = new RecipientsAdapter(getActivity());
        mUiList.setAdapter(mAdapter);
        // A long press on a row now calls onCreateContextMenu with the list as v.
        registerForContextMenu(mUiList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each registration here is undone in onPause, so a paused fragment gets no toolbar
        // clicks.
        MainFragmentActivity.fromActivity(getActivity()).registerToolbarListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MainFragmentActivity.fromActivity(getActivity()).unregisterToolbarListener(this);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (v.getId() == android.R.id.list) {
            // Group 1, item CONTACT_DELETE, first in order.
            menu.add(1, CONTACT_DELETE, 0, getString(R.string.crash_alert_delete_contact));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled;
        if (item.getItemId() == CONTACT_DELETE) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            // No header row is added to this list, so the menu position is used as the adapter
            // index as it stands.
            CrashAlertRecipent recipient = mAdapter.getItem(info.position);
            // The delete runs in the background with a progress message; the fragment is passed so
            // the task can reload it on success.
            new DeleteContactTask(getActivity())
                    .setParams(mApi, mUserPreferences.getUserCurrentCarId(), recipient.id)
                    .setFragment(this)
                    .execute();
            handled = true;
        } else {
            // Items this fragment did not add are left to the superclass.
            handled = super.onContextItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onToolbarActionClick(String actionTag) {
        // Calling equals on the constant gives false instead of throwing when actionTag is null.
        if (TAG_CRASH_ALERT_ACTION.equals(actionTag)) {
            addContact();
        }
    }

    @OnClick(R.id.empty_add)
    public void onEmptyAddClick() {
        addContact();
    }

    private void addContact() {
        startActivity(new Intent(getActivity(), CrashAlertContactActivity.class));
    }

    @Override
    protected boolean isScreenEmpty(Result<CrashAlertContactsResponse> result) {
        // A failed load also counts as empty. Example: success with 0 recipients gives true,
        // success with 2 gives false, any failure gives true.
        return !result.isSuccess() || result.getResult().crashAlertRecipients.size() <= 0;
    }

    @Override
    protected Loader<Result<CrashAlertContactsResponse>> onCreateMainLoader(Bundle bundle) {
        // The car id is read once here, and the loader keeps it for every load it runs.
        return new DataLoader(getActivity(), mApi, mUserPreferences.getUserCurrentCarId());
    }

    @Override
    protected void onLoadMainFinished(Result<CrashAlertContactsResponse> result) {
        super.onLoadMainFinished(result);
        // On failure the list keeps what it showed.
        if (result.isSuccess()) {
            List<CrashAlertRecipent> recipients = result.getResult().crashAlertRecipients;
            mAdapter.swapData(recipients);
            // Example: 0 recipients shows the empty view, 3 hide it.
            mUiEmptyContacts.setVisibility(recipients.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onLoadMainReset() {}

    @Override
    protected int getScreenTitleResId() {
        return R.string.crash_alert_contacts_title;
    }

    private static class DataLoader extends ApiAsyncLoader<CrashAlertContactsResponse> {
        private SelbebexApi mApi;
        private int mCarId;

        public DataLoader(Context context, SelbebexApi api, int carId) {
            super(context);
            // The api must not be null; checkNotNull throws here rather than later in loadFromApi.
            mApi = Preconditions.checkNotNull(api);
            mCarId = carId;
        }

        @Override
        protected CrashAlertContactsResponse loadFromApi() throws Exception {
            // Any exception thrown by the call goes up to ApiAsyncLoader.
            return mApi.crashAlert().getContacts(mCarId).execute();
        }
    }

    /**
     * Deletes one contact of the car and reloads the list on success.
     */
    public static class DeleteContactTask extends ProgressBarBackgroundTask<Void, CrashAlertContactsFragment> {
        private SelbebexApi mApi;
        private int mCarId;
        private int mRecipientId;

        public DeleteContactTask(Context context) {
            super(context);
        }

        /**
         * Has to be called before execute, since call reads these fields; returns this for
         * chaining.
         */
        public DeleteContactTask setParams(SelbebexApi api, int carId, int recipientId) {
            mApi = Preconditions.checkNotNull(api);
            mCarId = carId;
            mRecipientId = recipientId;
            return this;
        }

        @Override
        protected String getMessage(Resources resources) {
            return resources.getString(R.string.crash_alert_deleting_contact);
        }

        @Override
        protected void onShowFragmentSuccess(CrashAlertContactsFragment fragment, Void result) {
            // The null bundle does no harm because onCreateMainLoader does not read its argument.
            fragment.forceReload(null);
        }

        @Override
        public Void call() throws Exception {
            // Deletes recipientId from carId.
            return mApi.crashAlert().deleteContact(mCarId, mRecipientId).execute();
        }
    }

    /**
     * Rows of name and phone number, in the phone-contact row layout.
     */
    private static class RecipientsAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        /**
         * Null until the first swapData; getCount then gives 0, so getView is never asked for a
         * row.
         */
        private List<CrashAlertRecipent> mRecipients;

        RecipientsAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        void swapData(List<CrashAlertRecipent> recipients) {
            // The list is kept by reference, so later changes to it show after the next
            // notifyDataSetChanged.
            mRecipients = recipients;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mRecipients != null ? mRecipients.size() : 0;
        }

        @Override
        public CrashAlertRecipent getItem(int position) {
            return mRecipients.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the recipient's server id.
            return getItem(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled; only a newly inflated row needs the typeface set, since a reused
            // one already has it.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.crash_alert_contact_item, parent, false);
                TypefaceHelper.typeface(convertView);
            }
            CrashAlertRecipent recipient = getItem(position);
            ((TextView) convertView.findViewById(R.id.contact_name)).setText(recipient.name);
            ((TextView) convertView.findViewById(R.id.contact_number)).setText(recipient.phoneNumber);
            return convertView;
        }
    }
}
