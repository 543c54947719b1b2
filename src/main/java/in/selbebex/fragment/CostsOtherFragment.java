/*
 * Lists the costs returned by the helper's other-costs cursor for a date range and shows their sum
 * in a list header, building on BaseCostsFragment, which owns the loader flow, date range,
 * formatter and header holder. The base class gets its cursor from getLoader and passes it back
 * through setCursorData, which swaps it into the adapter and then totals column 2. A long-press
 * menu on the list either deletes a cost with DeleteCostTask or opens the add-cost screen to edit
 * it. A CarChanged bus event reloads the data.
 */
package in.selbebex.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.widget.CursorAdapter;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.squareup.otto.Subscribe;

import in.selbebex.R;
import in.selbebex.adapters.CostOtherAdapter;
import in.selbebex.models.communication.CarChanged;
import in.selbebex.tasks.DeleteCostTask;

public class CostsOtherFragment extends BaseCostsFragment {
    /**
     * Cursor column index of the cost amount that sumAllCosts reads for each row.
     */
    private static final int VALUE = 2;
    /**
     * These menu item IDs differ from the refueling fragment's 0 and 1, so each fragment handles
     * only its own entries and passes the rest to super.
     */
    private static final int DELETE_OTHER = 4;
    private static final int EDIT_OTHER = 5;

    private CostOtherAdapter mAdapter;

    public static CostsOtherFragment newInstance() {
        return new CostsOtherFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new CostOtherAdapter(getActivity());
    }

    @Override
    protected int getHeaderId() {
        return R.layout.service_list_header;
    }

    @Override
    protected CursorLoader getLoader() {
        // The range bounds are divided by 1000 before the query, turning milliseconds into
        // seconds, e.g. 1700000000000 becomes 1700000000.
        return mHelper.getOtherCursor(mFromDate / 1000L, mToDate / 1000L);
    }

    @Override
    protected CursorAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected void setCursorData(Cursor data) {
        // The adapter gets the cursor before sumAllCosts moves through it, and the total is
        // recomputed on every new cursor.
        mAdapter.swapCursor(data);
        sumAllCosts(data);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // Menu entries are added only for the cost list, so other views that register for a
        // context menu get none from here.
        if (v.getId() == android.R.id.list) {
            menu.add(Menu.FIRST, DELETE_OTHER, 0, getString(R.string.cost_delete));
            menu.add(Menu.NONE, EDIT_OTHER, 1, getString(R.string.cost_edit));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        switch (item.getItemId()) {
            case DELETE_OTHER:
                // The list position is shifted down by one to index the adapter's rows, so
                // position 1 reads row 0.
                int id = mAdapter.getCostId(info.position - 1);
                DeleteCostTask deleteCostTask = new DeleteCostTask(getActivity());
                // The delete runs for the user's current car and reports back to this fragment.
                deleteCostTask
                        .setParams(mApi, mPreferences.getUserCurrentCarId(), id)
                        .setFragment(CostsOtherFragment.this)
                        .execute();
                break;
            case EDIT_OTHER:
                int idEdit = mAdapter.getCostId(info.position - 1);
                String costType = mAdapter.getCostType(info.position - 1);
                // Editing opens the add-cost action with the cost's id and type as extras, so that
                // screen can load the existing entry.
                startActivity(new Intent("in.selbebex.ACTION_ADD_COST")
                        .putExtra("cost_id", idEdit)
                        .putExtra("extra_cost_type", costType));
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    private void sumAllCosts(Cursor data) {
        double totalCost = 0;
        // For an empty cursor, moveToFirst leaves it after the last row, so the loop is skipped
        // and the total stays 0.
        data.moveToFirst();
        while (!data.isAfterLast()) {
            double cost = data.getDouble(VALUE);
            totalCost += cost;

            data.moveToNext();
        }

        // The header shows the formatted sum followed by the currency label, e.g. 12.5 and 30 give
        // "42.5 " plus the label, if the formatter prints it that way.
        mHeaderHolder.totalCost.setText(String.format("%s %s",
                mFormatter.format(totalCost),
                mCurrencyLabel));
    }

    @Subscribe
    public void carChanged(CarChanged event) {
        reloadData();
    }
}
