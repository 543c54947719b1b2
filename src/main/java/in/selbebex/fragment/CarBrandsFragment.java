/*
 * Lists car brands for one region. newInstance stores the region id in the arguments, and onCreate
 * reads it back into mRegionId. Each time the base class asks for a loader, a new DataLoader is
 * built that asks the API for that region's brands.
 */
package in.selbebex.fragment;

import android.content.Context;
import android.os.Bundle;

import com.google.common.base.Preconditions;

import in.selbebex.R;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.CarDataResponse;
import in.selbebex.tools.ApiAsyncLoader;

public class CarBrandsFragment extends CarDataFragment {

	private int mRegionId;

	public static CarBrandsFragment newInstance(int regionId) {
		CarBrandsFragment fragment = new CarBrandsFragment();
		Bundle args = new Bundle();
		args.putInt(EXTRA_CAR_DATA, regionId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		// getInt returns 0 when the key is absent, so a fragment built without newInstance loads
		// region 0.
		mRegionId = Preconditions.checkNotNull(args.getInt(EXTRA_CAR_DATA));
	}

	@Override
	protected CharSequence getToolbarTitle() {
		return getString(R.string.car_brands);
	}

	@Override
	protected CharSequence getSearchHint() {
		return getString(R.string.car_brands_hint);
	}

	@Override
	protected ApiAsyncLoader<CarDataResponse> getLoader() {
		// A new loader is built on every call, and each one captures the current region id and
		// API.
		return new DataLoader(getActivity(), mApi, mRegionId);
	}

	@Override
	protected int getScreenTitleResId() {
		return R.string.car_brands;
	}

	/**
	 * Being a static nested class, the loader keeps no reference to the fragment and can outlive
	 * it safely across recreation.
	 */
	private static class DataLoader extends ApiAsyncLoader<CarDataResponse> {

		private SelbebexApi mApi;
		private int mRegionId;

		public DataLoader(Context context, SelbebexApi api, int regionId) {
			super(context);
			mApi = api;
			mRegionId = regionId;
		}

		@Override
		protected CarDataResponse loadFromApi() throws Exception {
			// execute() runs the request synchronously, which suits loadFromApi because
			// ApiAsyncLoader calls it as the loader's load step.
			return mApi.cars().getBrands(mRegionId).execute();
		}
	}
}
