/*
 * Deletes one cost of a car on the server in the background under a progress message; only after
 * the server call succeeds does it remove the same cost from the local database and make the costs
 * fragment reload. setParams supplies the API, car id and cost id and must run before call.
 */
package in.selbebex.tasks;

import android.content.Context;
import android.content.res.Resources;

import com.google.common.base.Preconditions;

import in.selbebex.R;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.fragment.BaseCostsFragment;
import in.selbebex.tools.CostsDbHelper;
import in.selbebex.tools.ProgressBarBackgroundTask;

public class DeleteCostTask
        extends ProgressBarBackgroundTask<Void, BaseCostsFragment> {

    private SelbebexApi mApi;
    private int         mCarId;
    private int         mCostId;
    private CostsDbHelper mHelper;

    public DeleteCostTask(final Context context) {
        super(context);
        // The local database helper is created up front so the success step can delete the cost
        // without further setup.
        mHelper = new CostsDbHelper(context);
    }

    public DeleteCostTask setParams(final SelbebexApi api, final int carId, final int costId) {
        mApi = Preconditions.checkNotNull(api);
        mCarId = Preconditions.checkNotNull(carId);
        mCostId = Preconditions.checkNotNull(costId);
        return this;
    }

    @Override
    protected String getMessage(final Resources resources) {
        return resources.getString(R.string.cost_deleting);
    }

    @Override
    protected void onShowFragmentSuccess(final BaseCostsFragment fragment, final Void value) {
        // Local deletion follows server success, so a failed request leaves the local copy in
        // place and the list unchanged.
        mHelper.deleteCost(mCostId);
        // Reloading after the local delete makes the list reflect the removal.
        fragment.reloadData();
    }

    @Override
    public Void call()
            throws Exception {
        // The deletion request yields Void, so the value passed to the success step is always null
        // and is not used.
        return mApi.costs().deleteCost(mCarId, mCostId).execute();
    }
}
