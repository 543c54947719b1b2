/*
 * Shows the device's calendars as selectable rows and saves the chosen calendar ids to user
 * preferences. onViewCreated builds the adapter, starts a CursorLoader over the calendar provider,
 * and seeds the adapter with previously chosen ids. When the loader finishes, its cursor is
 * swapped into the adapter. Row taps and the select-all button change the adapter's selection and
 * relabel the button. The toolbar OK icon saves the selection and closes the activity, while the
 * back icon closes it without saving.
 */
package in.selbebex.fragment;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.CalendarContract;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.R;
import in.selbebex.adapters.CalendarsAdapter;
import in.selbebex.tools.UserPreferences;

import java.util.Set;

public class ChooseCalendarFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    public static final String EXTRA_CHOSEN_IDS = "extra_chosen_ids";
    private CalendarsAdapter mAdapter;
    private UserPreferences mUserPreferences;
    /**
     * Id of the single loader this fragment starts; onCreateLoader does not check it.
     */
    private static final int LOADER_MAIN = 1;
    /**
     * The view fields below are filled by the view injector and nulled again by its reset.
     */
    @InjectView(R.id.selectable_list)
    ListView mList;
    @InjectView(R.id.toolbar_home)
    ImageView mToolbarHome;
    @InjectView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @InjectView(R.id.toolbar_primary_icon)
    ImageView mToolbarPrimaryAction;
    @InjectView(R.id.select_all_action)
    TextView mSelectAllButton;

    public static ChooseCalendarFragment newInstance() {
        return new ChooseCalendarFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.selectable_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TypefaceHelper.typeface(getActivity());
        mUserPreferences = new UserPreferences(getActivity());
        mAdapter = new CalendarsAdapter(getActivity());
        mList.setAdapter(mAdapter);
        setUpToolbar();
        // Loading is asynchronous, so the previously chosen ids are given to the adapter on the
        // next line, independent of when the cursor arrives.
        getLoaderManager().initLoader(LOADER_MAIN, null, this);
        mAdapter.setUserChosenCalendars(mUserPreferences.getChosenCalendarsIds());
        updateButtonState();
    }

    private void setUpToolbar() {
        mToolbarHome.setImageDrawable(getResources().getDrawable(R.drawable.ic_ab_back));
        mToolbarTitle.setText(getString(R.string.trip_select_calendar_title));
        mToolbarPrimaryAction.setImageDrawable(getResources().getDrawable(R.drawable.ic_ab_ok));
        mToolbarPrimaryAction.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.select_all_action)
    public void onSelectAllClick() {
        // The button only offers "select all" when nothing is selected. With, for example, 2 of 5
        // calendars checked, a tap clears all of them rather than completing the set.
        if (mAdapter.getSelectedIdsCount() == 0) {
            mAdapter.selectAll();
        } else {
           mAdapter.deselectAll();
        }
        updateButtonState();
    }

    private void updateButtonState() {
        // The label describes what the next tap will do, using the same zero-count test as
        // onSelectAllClick. It must be refreshed after every selection change.
        mSelectAllButton.setText(mAdapter.getSelectedIdsCount() == 0 ? getString(R.string.trip_calendar_select_all) : getString(R.string.trip_calendar_deselect_all));
    }

    @OnClick(R.id.toolbar_home)
    public void onTitleClick() {
        getActivity().finish();
    }

    @OnClick(R.id.toolbar_primary_icon)
    public void onPrimaryIconClick() {
        // Each id is followed by a comma, so {"3", "7"} becomes "3,7," and an empty selection
        // becomes "". The order follows the Set's iteration order.
        Set<String> ids = mAdapter.getSelectedIds();
        StringBuilder idsBuilder = new StringBuilder();
        for (String id : ids) {
            idsBuilder.append(id).append(',');
        }
        String stringIds = idsBuilder.toString();
        // The preference write is committed before finish() so the stored ids are in place when
        // the activity closes.
        mUserPreferences.edit().setChosenCalendarsIds(stringIds).commit();
        getActivity().finish();
    }

    @OnItemClick(R.id.selectable_list)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the row position is used. The adapter flips that row, and the label is then
        // recomputed because the count may have crossed zero.
        mAdapter.toggleItemAtPosition(position);
        updateButtonState();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The projection asks only for the row id and display name. With null selection, arguments
        // and sort order, every calendar the provider exposes is returned in provider order.
        // Reading this provider requires the calendar read permission.
        Uri calendarsUri = CalendarContract.Calendars.CONTENT_URI;
        String[] calendarsProjection = new String[] {
                BaseColumns._ID,
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
        };
        return new CursorLoader(getActivity(), calendarsUri, calendarsProjection, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        mAdapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // do nothing
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.trip_select_calendar_title;
    }
}
