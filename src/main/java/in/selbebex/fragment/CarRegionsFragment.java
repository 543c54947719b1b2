/*
 * Lists car regions on the shared CarDataFragment screen. Unlike the model, year and version lists
 * it takes no arguments, so its DataLoader requests the full region list with the inherited mApi.
 */
package in.selbebex.fragment;

import android.content.Context;

import in.selbebex.R;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.CarDataResponse;
import in.selbebex.tools.ApiAsyncLoader;

public class CarRegionsFragment extends CarDataFragment {

  public static CarRegionsFragment newInstance() {
    return new CarRegionsFragment();
  }

  @Override
  protected CharSequence getToolbarTitle() {
    return getString(R.string.car_regions);
  }

  @Override protected CharSequence getSearchHint() {
    return getString(R.string.car_regions_hint);
  }

  @Override
  protected ApiAsyncLoader<CarDataResponse> getLoader() {
    return new DataLoader(getActivity(), mApi);
  }

  @Override protected int getScreenTitleResId() {
    return R.string.car_regions;
  }

  /**
   * Loads car regions
   */
  private static class DataLoader extends ApiAsyncLoader<CarDataResponse> {

    private SelbebexApi mApi;

    public DataLoader(Context context, SelbebexApi api) {
      super(context);
      mApi = api;
    }

    /**
     * The call's result is returned directly; any exception from execute() leaves through the
     * throws clause to ApiAsyncLoader.
     */
    @Override protected CarDataResponse loadFromApi() throws Exception {
      return mApi.cars().getRegions().execute();
    }
  }
}
