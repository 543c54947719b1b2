/*
 * Shared base for date-filtered cost lists: a header with a from/to range and a total sits above a
 * ListView, and rows load through a cursor loader supplied by the subclass. onViewCreated builds
 * the header and its holder, sets the adapter and fills the default range before starting the
 * loader, so the range exists when getLoader runs. Picking either date updates the stored millis
 * and the header text, restarts the loader and warns if the range is inverted. Each finished load
 * hands the cursor to the subclass and switches between the list and the empty view.
 */
package in.selbebex.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.common.base.Preconditions;
import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.Api;
import in.selbebex.R;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.tools.CostsDbHelper;
import in.selbebex.tools.DateHelper;
import in.selbebex.tools.UserPreferences;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public abstract class BaseCostsFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Matches the single header view added to the list in onViewCreated.
     */
    protected static final int HEADER_COUNT = 1;
    protected static final int DATABASE_LOADER = 0;
    protected SelbebexApi mApi;
    protected UserPreferences mPreferences;
    protected String mCurrencyLabel;
    protected HeaderHolder mHeaderHolder;
    protected CostsDbHelper mHelper;
    protected DateHelper mDateHelper;
    protected long mFromDate;
    protected long mToDate;
    protected DecimalFormat mFormatter;
    @InjectView(android.R.id.list)
    ListView mList;
    @InjectView(R.id.empty_costs)
    View mEmptyCosts;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return Preconditions.checkNotNull(inflater.inflate(R.layout.base_costs_fragment, container, false));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final FragmentActivity activity = getActivity();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The header layout comes from the subclass and must contain date_from, date_to and
        // total_cost for the holder's injection.
        View listHeader = inflater.inflate(getHeaderId(), null, false);
        TypefaceHelper.typeface(listHeader);
        TypefaceHelper.typeface(getActivity());
        mHeaderHolder = new HeaderHolder();
        // The holder must be injected before setBaseDates, which writes into its date fields.
        ButterKnife.inject(mHeaderHolder, listHeader);
        mHelper = new CostsDbHelper(activity);
        mDateHelper = new DateHelper(activity);
        // The header is added before the adapter is set, which older ListView versions require,
        // and is marked not selectable.
        mList.addHeaderView(listHeader, null, false);
        mList.setAdapter(getAdapter());
        mApi = Api.getInstance();
        mFormatter = new DecimalFormat("###,##0.00");
        getCurrencyLabel();
        setBaseDates();
        // Uses loader id DATABASE_LOADER; reloadData restarts the same id.
        getLoaderManager().initLoader(DATABASE_LOADER, null, this);
        registerForContextMenu(mList);
    }

    protected abstract int getHeaderId();

    protected abstract CursorAdapter getAdapter();

    private void getCurrencyLabel() {
        mPreferences = new UserPreferences(getActivity());
        mCurrencyLabel = mPreferences.getCurrencyLabel().toUpperCase();
    }

    /**
     * The default range is the last month up to the end of today. Example: at 14:30 on the 15th,
     * mToDate is 23:59:59 on the 15th and mFromDate is 00:00:00 on the 15th of the previous month.
     */
    private void setBaseDates() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Next midnight minus one second lands on the last second of today.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.SECOND, -1);
        mToDate = calendar.getTimeInMillis();
        // Going back a month clamps to that month's length, so from the 31st it can land on the
        // 30th or earlier. The time is then reset to midnight.
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        mFromDate = calendar.getTimeInMillis();
        mHeaderHolder.dateTo.setText(mDateHelper.parseDate(mToDate));
        mHeaderHolder.dateFrom.setText(mDateHelper.parseDate(mFromDate));

    }

    class HeaderHolder {
        @InjectView(R.id.date_from)
        EditText dateFrom;
        @InjectView(R.id.date_to)
        EditText dateTo;
        @InjectView(R.id.total_cost)
        TextView totalCost;
        @InjectView(R.id.refueling_total_litres)
        @Optional
        TextView refuelingTotalLitres;
        @InjectView(R.id.refueling_litres_unit)
        @Optional
        TextView refuelingLitresUnit;

        @OnClick(R.id.date_from)
        public void onDateFromClick() {
            showFromPicker();
        }

        @OnClick(R.id.date_to)
        public void onDateToClick() {
            showToPicker();
        }
    }

    private void showFromPicker() {
        Calendar fromDate = Calendar.getInstance();
        fromDate.setTimeInMillis(mFromDate);

        new DatePickerDialog(getActivity(), 0, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                GregorianCalendar date = new GregorianCalendar(year, monthOfYear,
                        dayOfMonth);
                // The range starts at midnight of the picked day. The loader restarts before the
                // range check, so an inverted range still loads.
                mHeaderHolder.dateFrom.setText(mDateHelper.parseDate(date.getTimeInMillis()));
                mFromDate = date.getTimeInMillis();
                reloadData();
                checkDates();

            }
        }, fromDate.get(Calendar.YEAR), fromDate.get(Calendar.MONTH),
                fromDate.get(Calendar.DAY_OF_MONTH)).show();
    }


    private void showToPicker() {
        Calendar toDate = Calendar.getInstance();
        toDate.setTimeInMillis(mToDate);

        new DatePickerDialog(getActivity(), 0, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                GregorianCalendar date = new GregorianCalendar(year, monthOfYear,
                        dayOfMonth);
                // Next day minus one second makes the range end at 23:59:59 on the picked day, so
                // the whole picked day lies inside the range.
                date.add(Calendar.DAY_OF_MONTH, 1);
                date.add(Calendar.SECOND, -1);
                mHeaderHolder.dateTo.setText(mDateHelper.parseDate(date.getTimeInMillis()));
                mToDate = date.getTimeInMillis();
                reloadData();
                checkDates();

            }
        }, toDate.get(Calendar.YEAR), toDate.get(Calendar.MONTH),
                toDate.get(Calendar.DAY_OF_MONTH)).show();
    }


    public void checkDates() {
        // Only shows a warning; the dates stay as picked.
        if (mFromDate > mToDate || mToDate < mFromDate) {
            Toast.makeText(getActivity(), getString(R.string.costs_wrong_dates), Toast.LENGTH_LONG)
                    .show();
        }
    }

    public void reloadData() {
        // Restarting discards the current loader and calls onCreateLoader again, so getLoader
        // builds a new loader while the current range is in place.
        getLoaderManager().restartLoader(DATABASE_LOADER, null, this);
    }


    protected abstract CursorLoader getLoader();

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return getLoader();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        setCursorData(cursor);
        // An empty cursor hides the list, header included, and shows the empty view; any row
        // brings the list back.
        mList.setVisibility(cursor.getCount() > 0 ? View.VISIBLE : View.GONE);
        mEmptyCosts.setVisibility(cursor.getCount() <= 0 ? View.VISIBLE : View.GONE);

    }

    protected abstract void setCursorData(Cursor cursor);

    @Override
    protected int getScreenTitleResId() {
        return R.string.analytics_cost;
    }

    @OnClick(R.id.empty_add)
    public void onEmptyAddClick() {
        // Opens whatever activity handles this action string.
        startActivity(new Intent("in.selbebex.ACTION_ADD_COST"));
    }

}
