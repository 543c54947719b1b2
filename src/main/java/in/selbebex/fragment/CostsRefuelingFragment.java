/*
 * Lists refuelings from the helper's refueling cursor for a date range and shows two header
 * totals, volume and cost, building on BaseCostsFragment in the same way as the other cost lists.
 * The base class takes the cursor from getLoader and hands it back through setCursorData, which
 * swaps it into the adapter and then sums litres and litres times price per litre. UnitHelper
 * supplies the volume unit labels and is created in onViewCreated, before the header labels are
 * written. Long-pressing a row deletes it through DeleteCostTask or opens the add-cost screen to
 * edit it, and a CarChanged event reloads the list.
 */
package in.selbebex.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.CursorLoader;
import android.support.v4.widget.CursorAdapter;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.squareup.otto.Subscribe;

import in.selbebex.R;
import in.selbebex.adapters.CostRefuelingAdapter;
import in.selbebex.models.communication.CarChanged;
import in.selbebex.tasks.DeleteCostTask;
import in.selbebex.tools.UnitHelper;

public class CostsRefuelingFragment extends BaseCostsFragment {
    /**
     * Cursor column indexes for the volume filled and the price per unit of volume.
     */
    private static final int LITRES = 2;
    private static final int PER_LITRE = 3;
    /**
     * Menu IDs 0 and 1 are kept apart from the other-costs fragment's 4 and 5, so a selected item
     * is handled only by the fragment that added it.
     */
    private static final int DELETE_REFUELING = 0;
    private static final int EDIT_REFUELING = 1;

    private CostRefuelingAdapter mAdapter;
    /**
     * Set in onViewCreated and read by sumAllCosts to write the short volume unit beside the
     * total.
     */
    private UnitHelper mUnitHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new CostRefuelingAdapter(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnitHelper = new UnitHelper(getActivity());
        // The header's unit caption is filled once per view from the user's refueling unit.
        mHeaderHolder.refuelingLitresUnit.setText(getString(R.string.costs_total_litres, mUnitHelper.getUnitOfRefueling()));
    }

    @Override
    protected int getHeaderId() {
        return R.layout.refueling_list_header;
    }

    @Override
    protected CursorLoader getLoader() {
        // The millisecond range bounds are divided by 1000 so the query gets seconds.
        return mHelper.getRefuelingCursor(mFromDate / 1000L, mToDate / 1000L);
    }

    @Override
    protected CursorAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected void setCursorData(Cursor data) {
        // The cursor goes to the adapter first, then both header totals are recomputed from the
        // same rows.
        mAdapter.swapCursor(data);
        sumAllCosts(data);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // Only the cost list gets the delete and edit entries.
        if (v.getId() == android.R.id.list) {
            menu.add(Menu.FIRST, DELETE_REFUELING, 0, getString(R.string.cost_delete));
            menu.add(Menu.NONE, EDIT_REFUELING, 1, getString(R.string.cost_edit));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        switch (item.getItemId()) {
            case DELETE_REFUELING:
                // The adapter index is the list position minus one, e.g. position 2 maps to row 1.
                int id = mAdapter.getCostId(info.position - 1);
                DeleteCostTask deleteCostTask = new DeleteCostTask(getActivity());
                // The delete targets the current car's cost with this id, and the task is tied to
                // this fragment.
                deleteCostTask.setParams(mApi, mPreferences.getUserCurrentCarId(), id)
                        .setFragment(CostsRefuelingFragment.this)
                        .execute();
                break;
            case EDIT_REFUELING:
                int idEdit = mAdapter.getCostId(info.position - 1);
                String costType = mAdapter.getCostType(info.position - 1);
                // The edit screen receives the cost id and its type from the adapter row.
                startActivity(new Intent("in.selbebex.ACTION_ADD_COST")
                        .putExtra("cost_id", idEdit)
                        .putExtra("extra_cost_type", costType));
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    public static CostsRefuelingFragment newInstance() {
        return new CostsRefuelingFragment();
    }

    private void sumAllCosts(Cursor data) {
        double totalCost = 0;
        double totalLitres = 0;
        // An empty cursor leaves moveToFirst past the end, so both totals stay 0.
        data.moveToFirst();
        while (!data.isAfterLast()) {
            double litres = data.getDouble(LITRES);
            double perLitre = data.getDouble(PER_LITRE);
            totalLitres += litres;
            // Cost is computed per row, not from the overall average: 40 litres at 1.5 plus 20 at
            // 2.0 gives 60 litres and a cost of 60 + 40 = 100.
            totalCost += (litres * perLitre);

            data.moveToNext();
        }
        // Volume is shown with the short unit, and cost with the currency label from the base
        // class.
        mHeaderHolder.refuelingTotalLitres.setText(String.format("%s %s",
                mFormatter.format(totalLitres),
                mUnitHelper.getShortUnitOfVolume()));
        mHeaderHolder.totalCost.setText(String.format("%s %s",
                mFormatter.format(totalCost),
                mCurrencyLabel));
    }

    @Subscribe
    public void carChanged(CarChanged event) {
        reloadData();
    }
}
