/*
 * Lets the user pick gas station brands from a checkable list and returns the choice to the
 * hosting activity. The full and preselected brand lists come in through the arguments and go to
 * GasFilterAdapter, which tracks the selection. Each selection change is followed by
 * changeButtonState, so the select-all label stays in step. The toolbar OK icon finishes the
 * activity with RESULT_OK and the selected brands, while the back icon finishes with
 * RESULT_CANCELED.
 */
package in.selbebex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.google.common.base.Preconditions;

import in.selbebex.R;
import in.selbebex.adapters.GasFilterAdapter;

import java.util.ArrayList;

public class StationsFilterFragment extends BaseFragment {
    public static final String EXTRA_BRANDS = "extra_brands";
    public static final String EXTRA_SELECTED_BRANDS = "extra_selected_brands";

    private GasFilterAdapter mAdapter;
    private ArrayList<String> mBrands;
    private ArrayList<String> mSelectedBrands;

    @InjectView(R.id.select_all_action) TextView mSelectAllButton;
    @InjectView(R.id.toolbar_home) ImageView mToolbarHome;
    @InjectView(R.id.toolbar_title) TextView mToolbarTitle;
    @InjectView(R.id.toolbar_primary_icon) ImageView mToolbarPrimaryAction;
    @InjectView(R.id.selectable_list) ListView mList;

    public static StationsFilterFragment newInstance(ArrayList<String> brands, ArrayList<String> selectedBrands){
        StationsFilterFragment f = new StationsFilterFragment();

        Bundle arguments = new Bundle();
        arguments.putStringArrayList(EXTRA_BRANDS, brands);
        arguments.putStringArrayList(EXTRA_SELECTED_BRANDS, selectedBrands);
        f.setArguments(arguments);

        return f;
    }

    public StationsFilterFragment(){}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Both lists are required; a missing one makes checkNotNull throw NullPointerException
        // here.
        mBrands = Preconditions.checkNotNull(args.getStringArrayList(EXTRA_BRANDS));
        mSelectedBrands = Preconditions.checkNotNull(args.getStringArrayList(EXTRA_SELECTED_BRANDS));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return Preconditions.checkNotNull(inflater.inflate(R.layout.selectable_layout, container, false));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAdapter = new GasFilterAdapter(getActivity());
        mList.setAdapter(mAdapter);
        // The adapter is filled before changeButtonState runs below, since the label depends on
        // the adapter's selected count.
        mAdapter.swapData(mBrands, mSelectedBrands);

        setUpToolbar();
        changeButtonState();
    }

    private void setUpToolbar() {
        mToolbarHome.setImageDrawable(getResources().getDrawable(R.drawable.ic_ab_back));
        mToolbarTitle.setText(getString(R.string.stations_filter));
        mToolbarPrimaryAction.setImageDrawable(getResources().getDrawable(R.drawable.ic_ab_ok));
        mToolbarPrimaryAction.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.toolbar_home)
    public void onTitleClick() {
        // Finishes without a data intent, so no selection is returned.
        getActivity().setResult(Activity.RESULT_CANCELED);
        getActivity().finish();
    }

    @OnItemClick(R.id.selectable_list)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mAdapter.toggleItemAtPosition(position);
        changeButtonState();
    }

    @OnClick(R.id.toolbar_primary_icon)
    public void onToolbarPrimaryIconClick() {
        // The selection goes back under EXTRA_SELECTED_BRANDS, the same key used for the incoming
        // preselection.
        getActivity().setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_BRANDS, mAdapter.getSelectedStations()));
        getActivity().finish();
    }

    private void changeButtonState() {
        // The label names what a tap will do: with nothing selected it offers select all,
        // otherwise deselect all, so 2 of 5 brands selected shows deselect all.
        mSelectAllButton.setText((mAdapter.getSelectedCount() == 0)
                ? getString(R.string.trip_calendar_select_all)
                : getString(R.string.trip_calendar_deselect_all));
    }

    @OnClick(R.id.select_all_action)
    public void onSelectAllClick(){
        // Matches the label: zero selected calls selectAll, and any selection calls deselectAll,
        // so with 2 of 5 selected a tap clears them rather than adding the other 3.
        if (mAdapter.getSelectedCount() == 0)
            mAdapter.selectAll();
        else
            mAdapter.deselectAll();
        changeButtonState();
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.stations_filter;
    }
}
