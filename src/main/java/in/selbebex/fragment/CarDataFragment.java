package in.selbebex.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.google.api.client.util.Lists;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.Api;
import in.selbebex.R;
import in.selbebex.adapters.CarDataAdapter;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.CarData;
import in.selbebex.selbebexApi.models.CarDataResponse;
import in.selbebex.tools.ApiAsyncLoader;
import in.selbebex.tools.ProgressApiLoaderFragment;
import in.selbebex.tools.Result;

import java.util.List;

/**
 * Used as base for screens that get car data: car brands, car models, car
 * trims.
 */
public abstract class CarDataFragment extends
		ProgressApiLoaderFragment<Result<CarDataResponse>> implements
		TextWatcher {

	/**
	 * Argument key for the car data the screen loads its list for, for
	 * example the region id in {@link CarBrandsFragment}.
	 */
	protected static final String EXTRA_CAR_DATA = "extra_car_data";

	/**
	 * Argument key for the car year.
	 */
	protected static final String EXTRA_CAR_YEAR = "extra_car_year";
	protected SelbebexApi mApi;
	@InjectView(android.R.id.list)
	ListView mList;
	/**
	 * TextView used in toolbar to show where the user is in data selection.
	 */
	@InjectView(R.id.toolbar_title)
	TextView mToolbarTitle;
	/**
	 * Shown when search is active and is used to send search query.
	 */
	@InjectView(R.id.toolbar_search)
	EditText mToolbarSearch;
	/**
	 * Icon in toolbar. Used to open search if inactive.
	 */
	@InjectView(R.id.toolbar_primary_icon)
	ImageView mToolbarPrimaryIcon;
	/**
	 * Used to show and hide the keyboard.
	 */
	private InputMethodManager mInputMethodManager;
	/**
	 * All car data fetched by the loader.
	 */
	private List<CarData> mCarData;
	private CarDataAdapter mAdapter;
	/**
	 * True if search is active.
	 */
	private boolean mIsSearchActive;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mApi = Api.getInstance();
	}

	@Override
	protected View onCreateChildView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return Preconditions.checkNotNull(inflater.inflate(R.layout.car_chooser_fragment,
				container, false));
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// set typeface
		TypefaceHelper.typeface(getActivity());
		mInputMethodManager = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		// setup data loading
		mAdapter = new CarDataAdapter(getActivity());
		mList.setAdapter(mAdapter);

		mToolbarTitle.setText(getToolbarTitle());
		mToolbarSearch.setHint(getSearchHint());
		// This fragment is its own TextWatcher; each keystroke refilters the loaded list locally,
		// with no debounce or minimum length.
		mToolbarSearch.addTextChangedListener(this);
	}

	/**
	 * @return Title shown in toolbar.
	 */
	protected abstract CharSequence getToolbarTitle();

	/**
	 * @return Text shown as hint in toolbar.
	 */
	protected abstract CharSequence getSearchHint();

	@Override
	protected boolean isScreenEmpty(Result<CarDataResponse> result) {
		// Always false, so the empty-screen state is never shown for car data.
		return false;
	}

	@Override
	protected Loader<Result<CarDataResponse>> onCreateMainLoader(Bundle args) {
		return getLoader();
	}

	/**
	 * @return Loader to be used to get {@link #mCarData}.
	 */
	protected abstract ApiAsyncLoader<CarDataResponse> getLoader();

	@Override
	protected void onLoadMainFinished(Result<CarDataResponse> result) {
		super.onLoadMainFinished(result);

		if (result.isSuccess()) {
			CarDataResponse response = result.getResult();
			List<CarData> carData = response.getCarData();
			// Shows the full list with an empty query and keeps it in mCarData as the source for
			// later filtering; on failure neither changes.
			mAdapter.swapData(carData, "");
			mCarData = carData;
		}
	}

	@Override
	protected void onLoadMainReset() {

	}

	@OnClick(R.id.toolbar_home)
	public void onBackClicked() {
		// if search is active close it, otherwise close keyboard and activity
		if (mIsSearchActive) {
			// While searching, back only closes the search and the activity stays open.
			closeSearch();
		} else {
			closeKeyboard();

			getActivity().finish();
		}
	}

	@OnClick(R.id.toolbar_primary_icon)
	public void onPrimaryIconClick() {
		// consider search open and set toolbar state accordingly
		mIsSearchActive = true;
		switchToolbarState();
		showKeyboard();
	}

	/**
	 * Marks search as inactive so is removed, closes keyboard and clears input values.
	 */
	private void closeSearch() {
		mIsSearchActive = false;
		switchToolbarState();
		closeKeyboard();
		// Null text fires onTextChanged with an empty string, which every name contains, so the
		// full list comes back.
		mToolbarSearch.setText(null);
	}

	/**
	 * Shows either the search field or the title with the search icon.
	 */
	private void switchToolbarState() {
		mToolbarTitle.setVisibility(mIsSearchActive ? View.GONE : View.VISIBLE);
		mToolbarSearch.setVisibility(mIsSearchActive ? View.VISIBLE : View.GONE);
		mToolbarPrimaryIcon.setVisibility(mIsSearchActive ? View.GONE
				: View.VISIBLE);
	}

	/**
	 * Shows keyboard and puts focus in search.
	 */
	private void showKeyboard() {
		mInputMethodManager.toggleSoftInputFromWindow(
				mToolbarSearch.getApplicationWindowToken(),
				InputMethodManager.SHOW_FORCED, 0);
		mToolbarSearch.requestFocus();
	}

	/**
	 * Hides keyboard.
	 */
	private void closeKeyboard() {
		// Uses the fragment's view token, so the view must still exist.
		mInputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Lower-cased here and in the predicate, so matching ignores case: "AUD" and "aud" both
		// match a name "Audi".
		filterData(s.toString().toLowerCase());
	}

	/**
	 * Filter {@link #mCarData} result by searchQuery
	 *
	 * @param searchQuery lower case text the names are filtered by
	 */
	private void filterData(final String searchQuery) {
		// Typing before the first successful load filters nothing and leaves the list unchanged.
		if (mCarData != null) {
			Predicate<CarData> matchesQuery = new Predicate<CarData>() {
				@Override
				public boolean apply(CarData type) {
					return type.name.toLowerCase()
							.contains(searchQuery);

				}
			};

			// Matches are copied into a new list and mCarData is never narrowed, so deleting
			// characters widens the result again.
			List<CarData> filteredCarData = Lists.newArrayList(Iterables
					.filter(mCarData, matchesQuery));
			mAdapter.swapData(filteredCarData, searchQuery);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@OnItemClick(android.R.id.list)
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// return selected car data to the calling activity
		CarData data = mAdapter.getItem(position);
		// The calling activity reads the selection from these two extra keys.
		getActivity().setResult(
				Activity.RESULT_OK,
				new Intent().putExtra("extra_data_name", data.name)
						.putExtra("extra_data_id", data.id));
		getActivity().finish();
	}
}
