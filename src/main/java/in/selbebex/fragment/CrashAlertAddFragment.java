/*
 * Lets the user pick a phone contact and register it as a crash-alert contact for the current car.
 * A CursorLoader queries the device contacts that have a phone number, and text typed into the
 * toolbar search field restarts it with a name filter whose results feed ContactsAdapter. The
 * toolbar switches between a title view and a search view, and the back icon leaves search before
 * it leaves the screen. Tapping a contact starts CreateTask, which sends the name and number to
 * the API and finishes the activity on success.
 */
package in.selbebex.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.common.base.Preconditions;

import in.selbebex.Api;
import in.selbebex.R;
import in.selbebex.adapters.ContactsAdapter;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.tools.ProgressBarBackgroundTask;
import in.selbebex.tools.UserPreferences;

public class CrashAlertAddFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, TextWatcher {

    private static final String SEARCH_QUERY = "search_query";
    /**
     * Id of the single loader, used by both initLoader and restartLoader so a restart replaces the
     * existing query.
     */
    private static final int DATA_LOADER = 0x0;
    @InjectView(R.id.toolbar_home)
    ImageView mToolbarHome;
    @InjectView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @InjectView(R.id.toolbar_primary_icon)
    ImageView mToolbarPrimaryIcon;
    @InjectView(R.id.toolbar_search)
    EditText mToolbarSearch;

    @InjectView(R.id.contacts_list)
    ListView mList;

    private ContactsAdapter mAdapter;

    private SelbebexApi mApi;
    private UserPreferences mPreferences;
    private InputMethodManager mInputMethodManager;

    /**
     * True while the search field is shown, and decides what the back icon does.
     */
    private boolean mIsSearchActive;
    /**
     * Latest search text, set in afterTextChanged and passed both to the loader and to the
     * adapter.
     */
    private String mQuery;

    public static CrashAlertAddFragment newInstance() {
        return new CrashAlertAddFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // checkNotNull throws at once if inflation returns null, instead of failing later on view
        // lookups.
        return Preconditions.checkNotNull(inflater.inflate(R.layout.crash_alert_add_fragment, container, false));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mApi = Api.getInstance();
        mPreferences = new UserPreferences(getActivity());

        mAdapter = new ContactsAdapter(getActivity());
        mList.setAdapter(mAdapter);
        // The first load passes null args, so the query has no name filter and lists every contact
        // with a phone number.
        getLoaderManager().initLoader(DATA_LOADER, null, this);

        mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        setUpToolbar();
    }

    private void setUpToolbar() {
        mToolbarHome.setImageDrawable(getResources().getDrawable(R.drawable.ic_ab_back));
        mToolbarTitle.setText(getString(R.string.crash_alert_contact_create));
        mToolbarSearch.setHint(getString(R.string.crash_alert_search_contact));
        // The fragment listens to its own search field, so every edit ends in afterTextChanged.
        mToolbarSearch.addTextChangedListener(this);
    }

    private void restartLoader() {
        Bundle args = new Bundle();
        // A null query is allowed here, and onCreateLoader then leaves out the name filter.
        args.putString(SEARCH_QUERY, mQuery);
        getLoaderManager().restartLoader(DATA_LOADER, args, this);
    }

    @OnClick(R.id.toolbar_home)
    public void onToolbarTitleClick() {
        // While searching, back only closes the search; otherwise it hides the keyboard and closes
        // the screen.
        if (mIsSearchActive) {
            closeSearch();
        } else {
            closeKeyboard();
            getActivity().finish();
        }
    }

    @OnClick(R.id.toolbar_primary_icon)
    public void onToolbarPrimaryIconClick() {
        mIsSearchActive = true;
        switchToolbarState();
        showKeyboard();
    }

    private void closeSearch() {
        mIsSearchActive = false;
        switchToolbarState();
        closeKeyboard();
        // Clearing the text fires afterTextChanged with an empty string, which restarts the loader
        // with LIKE '%' || '' || '%', matching every name again.
        mToolbarSearch.setText(null);
    }

    private void closeKeyboard() {
        mInputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    private void showKeyboard() {
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, and focus moves to
        // the search field.
        mInputMethodManager.toggleSoftInputFromWindow(mToolbarSearch.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        mToolbarSearch.requestFocus();
    }

    private void switchToolbarState() {
        // Title and search field are shown in turn, and the search icon is hidden while search is
        // open.
        mToolbarTitle.setVisibility(mIsSearchActive ? View.GONE : View.VISIBLE);
        mToolbarSearch.setVisibility(mIsSearchActive ? View.VISIBLE : View.GONE);
        mToolbarPrimaryIcon.setVisibility(!mIsSearchActive ? View.VISIBLE : View.GONE);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String query = (args == null) ? null : args.getString(SEARCH_QUERY);

        // Phone rows without a number are left out.
        String selection = ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER + " != 0";
        String selectionArgs[] = null;

        if (query != null) {
            // The user's text is bound as a parameter and wrapped in % on both sides, so typing
            // "an" matches any name that contains "an".
            selection += " AND " + ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " LIKE (" + "'%' || ? || '%')";
            selectionArgs = new String[]{query};
        }

        // Each row is one phone number with its contact's display name, sorted by name with the
        // device's localized collation; the _ID column is what CursorAdapter needs.
        return new CursorLoader(getActivity(),
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                selection, selectionArgs, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mAdapter.swapCursor(data);
        // The adapter also receives the current query along with the new cursor.
        mAdapter.setQuery(mQuery);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.crash_alert_contact_create;
    }

    @OnItemClick(R.id.contacts_list)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is used as the adapter index without any offset.
        String name = mAdapter.getContactName(position);
        String phone = mAdapter.getContactNumber(position);
        CreateTask addContactTask = new CreateTask(getActivity());
        // The contact is added for the user's current car, and the task reports back to this
        // fragment.
        addContactTask
                .setParams(mApi, mPreferences.getUserCurrentCarId(), name, phone)
                .setFragment(CrashAlertAddFragment.this)
                .execute();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //unused
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //unused
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit stores the full current text and reloads the contacts with it.
        mQuery = s.toString();
        restartLoader();
    }

    /**
     * Background task that adds one crash-alert contact through the API, with a progress message
     * while it runs and an activity finish on success.
     */
    public static class CreateTask extends ProgressBarBackgroundTask<Void, CrashAlertAddFragment> {
        private SelbebexApi mApi;
        private int mCarId;
        private String mName;
        private String mPhone;

        public CreateTask(Context context) {
            super(context);
        }

        public CreateTask setParams(SelbebexApi api, int carId,
                                    String name, String phone) {
            // setParams must be called before execute; it rejects a null api, name or phone and
            // returns the task so calls can be chained.
            mApi = Preconditions.checkNotNull(api);
            mCarId = Preconditions.checkNotNull(carId);
            mName = Preconditions.checkNotNull(name);
            mPhone = Preconditions.checkNotNull(phone);
            return this;
        }

        @Override
        protected String getMessage(Resources res) {
            // Text shown while the contact is being created.
            return res.getString(R.string.crash_alert_contact_creating);
        }

        @Override
        protected void onShowFragmentSuccess(CrashAlertAddFragment crashAlertAddFragment, Void result) {
            // After a successful add, the activity is closed so the user returns to the previous
            // screen.
            crashAlertAddFragment.getActivity().finish();
        }

        @Override
        public Void call() throws Exception {
            // Runs the add-contact request for the stored car, name and phone and returns its
            // result.
            return mApi.crashAlert().addContact(mCarId, mName, mPhone).execute();
        }
    }
}
