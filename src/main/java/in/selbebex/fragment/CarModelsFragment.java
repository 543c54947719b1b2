/*
 * Shows car models for one brand on the shared CarDataFragment list screen, supplying only the
 * loader, titles and search hint. The brand id travels through the fragment arguments from
 * newInstance, is read back in onCreate, and getLoader passes it with the inherited mApi to a
 * DataLoader whose loadFromApi requests that brand's models.
 */
package in.selbebex.fragment;

import android.content.Context;
import android.os.Bundle;

import com.google.common.base.Preconditions;

import in.selbebex.R;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.CarDataResponse;
import in.selbebex.tools.ApiAsyncLoader;

public class CarModelsFragment extends CarDataFragment {

  private int mBrandId;

  /**
   * Stores the brand id in the arguments Bundle so it survives the fragment being recreated.
   * Create the fragment only through this method, because onCreate reads that Bundle and
   * getArguments() is null otherwise.
   */
  public static CarModelsFragment newInstance(int brand) {
    CarModelsFragment instance = new CarModelsFragment();
    Bundle args = new Bundle();
    args.putInt("extra_car_data", brand);
    instance.setArguments(args);
    return instance;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    mBrandId = Preconditions.checkNotNull(args.getInt("extra_car_data"));
  }

  @Override
  protected ApiAsyncLoader<CarDataResponse> getLoader() {
    return new DataLoader(getActivity(), mApi, mBrandId);
  }

  @Override
  protected CharSequence getToolbarTitle() {
    return getString(R.string.car_models);
  }

  @Override
  protected CharSequence getSearchHint() {
    return getString(R.string.car_models_hint);
  }

  @Override
  protected int getScreenTitleResId() {
    return R.string.car_models;
  }

  private static class DataLoader extends ApiAsyncLoader<CarDataResponse> {

    private SelbebexApi mApi;
    private int mBrandId;

    public DataLoader(Context context, SelbebexApi api, int brandId) {
      super(context);
      mApi = api;
      mBrandId = brandId;
    }

    @Override protected CarDataResponse loadFromApi() throws Exception {
      return mApi.cars().getModels(mBrandId).execute();
    }
  }
}
