package in.selbebex.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.R;
import in.selbebex.fragment.BaseFragment;

/**
 * Dialog with a title and a list filled from a local database cursor. Subclasses give the title,
 * the loader, the adapter, how a loaded cursor reaches the adapter and what a row click does. The
 * adapter must exist before super.onCreateDialog runs, since the list is set up there.
 */
public abstract class BaseListDialog extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Loader id of the list's cursor.
     */
    private static final int LIST_LOADER = 0;

    @InjectView(R.id.dialog_title) TextView mUiTitle;
    @InjectView(R.id.dialog_list) ListView mUiList;
    /**
     * Hidden until a subclass has something to say about an empty list.
     */
    @InjectView(R.id.dialog_empty) protected TextView mEmptyText;

    /**
     * Title shown above the list.
     */
    public abstract String getDialogTitle();

    /**
     * Loader of the cursor shown in the list.
     */
    public abstract CursorLoader getLoader();

    /**
     * Adapter of the list.
     */
    public abstract ListAdapter getAdapter();

    /**
     * Called with each cursor the loader delivers.
     */
    public abstract void swapAdapterData(Cursor cursor);

    /**
     * Called with the position of a clicked row.
     */
    public abstract void onListItemClick(int position);

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // No parent: the AlertDialog holds the view through setView.
        View v = LayoutInflater.from(activity).inflate(R.layout.list_dialog, null);
        ButterKnife.inject(this, v);
        mUiTitle.setText(getDialogTitle());
        mUiList.setAdapter(getAdapter());
        TypefaceHelper.typeface(v);
        getLoaderManager().initLoader(LIST_LOADER, null, this);
        return new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.Dialog_Selbebex)).setView(v).create();
    }

    @OnItemClick(R.id.dialog_list)
    void onItemClick(int position) {
        onListItemClick(position);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return getLoader();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        swapAdapterData(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Nothing
    }
}
