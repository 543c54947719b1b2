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
import in.selbebex.activities.MainFragmentActivity;
import in.selbebex.adapters.CostServiceAdapter;
import in.selbebex.models.communication.CarChanged;
import in.selbebex.tasks.DeleteCostTask;

/**
 * Service costs of the chosen date range with their total. A tap on a row opens its breakdown.
 */
public class CostsServiceFragment extends BaseCostsFragment {
    /**
     * Column index of the cost value in the cursor from getServiceCursor. It has to follow that
     * query's column order.
     */
    private static final int VALUE = 2;
    /**
     * Every fragment is offered each context menu selection, so these ids are kept apart from the
     * refueling fragment's 0 and 1 and the other-costs fragment's 4 and 5.
     */
    private static final int DELETE_SERVICE = 2;
    private static final int EDIT_SERVICE = 3;

    private CostServiceAdapter mAdapter;

    public static CostsServiceFragment newInstance() {
        return new CostsServiceFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new CostServiceAdapter(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // One below the list position, which counts the header row.
                MainFragmentActivity.fromActivity(getActivity())
                        .showCostDetails(mAdapter.getCostId(position - HEADER_COUNT));
            }
        });
    }

    @Override
    protected int getHeaderId() {
        return R.layout.service_list_header;
    }

    @Override
    protected CursorLoader getLoader() {
        // Integer division by 1000 drops the remainder of each bound, so 1,999 becomes 1.
        return mHelper.getServiceCursor(mFromDate / 1000L, mToDate / 1000L);
    }

    @Override
    protected CursorAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected void setCursorData(Cursor data) {
        mAdapter.swapCursor(data);
        sumAllCosts(data);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        if (v.getId() == android.R.id.list) {
            menu.add(Menu.FIRST, DELETE_SERVICE, 0, getString(R.string.cost_delete));
            menu.add(Menu.NONE, EDIT_SERVICE, 1, getString(R.string.cost_edit));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        switch (item.getItemId()) {
            case DELETE_SERVICE:
                int id = mAdapter.getCostId(info.position - 1);
                DeleteCostTask deleteCostTask = new DeleteCostTask(getActivity());
                deleteCostTask.setParams(mApi, mPreferences.getUserCurrentCarId(), id)
                        .setFragment(CostsServiceFragment.this)
                        .execute();
                break;
            case EDIT_SERVICE:
                int idEdit = mAdapter.getCostId(info.position - 1);
                String costType = mAdapter.getCostType(info.position - 1);
                startActivity(new Intent("in.selbebex.ACTION_ADD_COST")
                        .putExtra("cost_id", idEdit)
                        .putExtra("extra_cost_type", costType));
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    /**
     * Adds up the value column of every row and shows the sum in the header with the currency
     * label. An empty cursor gives 0.
     */
    private void sumAllCosts(Cursor data) {
        double totalCost = 0;
        data.moveToFirst();
        while (!data.isAfterLast()) {
            totalCost += data.getDouble(VALUE);
            data.moveToNext();
        }

        mHeaderHolder.totalCost.setText(String.format("%s %s",
                mFormatter.format(totalCost),
                mCurrencyLabel));
    }

    @Subscribe
    public void carChanged(CarChanged event) {
        reloadData();
    }
}
