/*
 * Lets the user build a list of part-name strings and hands it back to the hosting activity. The
 * starting list comes in through the arguments from `newInstance` and is loaded into an
 * AddPartsAdapter shown by the ListView. Parts are added from the text field and removed through a
 * long-press context menu, and the empty label is updated after each change. The adapter's current
 * list is saved with the instance state and swapped back in on restore. The check icon returns
 * that list as a `RESULT_OK` extra under `EXTRA_PARTS` and finishes the activity, while the back
 * icon finishes without setting a result.
 */
package in.selbebex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.common.base.Preconditions;

import in.selbebex.R;
import in.selbebex.adapters.AddPartsAdapter;

import java.util.ArrayList;

public class AddPartFragment extends BaseFragment {
    /**
     * Key used for the list in the arguments, in the saved state and in the result intent.
     */
    public static final String EXTRA_PARTS = "extra_parts";
    /**
     * Item id of the single context-menu entry; `onContextItemSelected` matches on it.
     */
    private static final int DELETE_PART = 0;

    @InjectView(R.id.empty_parts)
    TextView mEmptyParts;
    @InjectView(R.id.parts_list)
    ListView mList;
    @InjectView(R.id.part_name)
    EditText mPartName;
    @InjectView(R.id.toolbar_home)
    ImageView mToolbarHome;
    @InjectView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @InjectView(R.id.toolbar_primary_icon)
    ImageView mToolbarPrimaryAction;

    private AddPartsAdapter mAdapter;
    private ArrayList<String> mParts;

    /**
     * The fragment depends on these arguments, because `onCreate` calls `getStringArrayList` on
     * `getArguments()` without a null check.
     */
    public static AddPartFragment newInstance(ArrayList<String> parts) {
        AddPartFragment fragment = new AddPartFragment();

        Bundle args = new Bundle();
        args.putStringArrayList(EXTRA_PARTS, parts);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the starting list; after `onViewCreated` the adapter holds the live list, and
        // `getParts` is read from the adapter, not from this field.
        mParts = getArguments().getStringArrayList(EXTRA_PARTS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_part_fragment, container, false);

        return Preconditions.checkNotNull(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new AddPartsAdapter(getActivity());
        mAdapter.swapData(mParts);
        mList.setAdapter(mAdapter);
        setUpToolbar();
        // With this registration a long press on a row calls `onCreateContextMenu` with the list
        // as `v`.
        registerForContextMenu(mList);
        updateEmptyLabel();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Only the parts list gets the delete entry (group 1, id `DELETE_PART`, order 0).
        if (v.getId() == R.id.parts_list) {
            menu.add(1,
                    DELETE_PART,
                    0,
                    getString(R.string.cost_delete_part));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result;

        // The menu info belongs to the pressed list row, so `info.position` is that row's index in
        // the adapter.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId()) {
            case DELETE_PART:
                mAdapter.removePartAtPosition(info.position);
                updateEmptyLabel();
                result = true;
                break;

            default:
                result = super.onContextItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the adapter's list, not `mParts`, so parts added or deleted since creation survive
        // recreation.
        ArrayList<String> parts = mAdapter.getParts();
        outState.putStringArrayList(EXTRA_PARTS, parts);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The system calls this after `onViewCreated`, so the saved list replaces the one just
        // loaded from the arguments; on first creation the bundle is null and the argument list
        // stays.
        if (savedInstanceState != null) {
            ArrayList<String> parts = savedInstanceState.getStringArrayList(EXTRA_PARTS);
            mAdapter.swapData(parts);
        }
    }

    private void setUpToolbar() {
        mToolbarHome.setImageDrawable(getResources().getDrawable(R.drawable.ic_ab_back));
        mToolbarTitle.setText(getString(R.string.cost_list_of_parts));

        mToolbarPrimaryAction.setImageDrawable(getResources().getDrawable(R.drawable.ic_ab_ok));
        mToolbarPrimaryAction.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.add_action)
    public void onAddClick() {
        Editable partName = mPartName.getText();
        // Only an empty field is rejected; a name made only of spaces, such as "  ", is added.
        if (partName != null && !TextUtils.isEmpty(partName)) {
            mPartName.setText(null);
            mAdapter.addPart(partName.toString());
        } else {
            // On an empty name nothing is added; the field shows the error and the label update
            // below still runs.
            mPartName.setError(getString(R.string.cost_empty_name));
        }

        updateEmptyLabel();
    }

     private void updateEmptyLabel() {
         // The "no parts" label is visible only while the adapter has zero items, e.g. after
         // deleting the last row.
         mEmptyParts.setVisibility(mAdapter.getCount() > 0 ?
                 View.GONE :
                 View.VISIBLE);
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.cost_list_of_parts;
    }

    @OnClick(R.id.toolbar_home)
    public void onToolbarTitleClick() {
        // No result is set here, so unless the activity set one before, the caller gets the
        // activity's default result.
        getActivity().finish();
    }

    @OnClick(R.id.toolbar_primary_icon)
    public void onPrimaryIconClick() {
        // The extra holds the adapter's current list, including all additions and deletions made
        // on this screen.
        getActivity().setResult(Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(EXTRA_PARTS, mAdapter.getParts()));
        getActivity().finish();
    }
}
