/*
 * Lists production years for one car model on the shared CarDataFragment screen. newInstance
 * stores the model id, onCreate reads it back, and getLoader hands it with the inherited mApi to a
 * DataLoader whose loadFromApi requests that model's years.
 */
package in.selbebex.fragment;

import android.content.Context;
import android.os.Bundle;

import com.google.common.base.Preconditions;

import in.selbebex.R;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.CarDataResponse;
import in.selbebex.tools.ApiAsyncLoader;

public class CarYearsFragment extends CarDataFragment {

  private int mModelId;

  public static CarYearsFragment newInstance(int id) {
    CarYearsFragment instance = new CarYearsFragment();
    Bundle args = new Bundle();
    args.putInt("extra_car_data", id);
    instance.setArguments(args);
    return instance;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    // Without arguments getArguments() is null and this line throws, so create the fragment
    // through newInstance.
    mModelId = Preconditions.checkNotNull(args.getInt("extra_car_data"));
  }

  @Override protected ApiAsyncLoader<CarDataResponse> getLoader() {
    return new DataLoader(getActivity(), mApi, mModelId);
  }

  @Override
  protected CharSequence getToolbarTitle() {
    return getString(R.string.car_years);
  }

  @Override protected CharSequence getSearchHint() {
    return getString(R.string.car_years_hint);
  }

  @Override protected int getScreenTitleResId() {
    return R.string.car_years;
  }

  /**
   * Loads car years
   */
  private static class DataLoader extends ApiAsyncLoader<CarDataResponse> {

    private SelbebexApi mApi;
    private int mModelId;

    public DataLoader(Context context, SelbebexApi api, int modelId) {
      super(context);
      // A null API client fails here with a NullPointerException when the loader is built, not
      // later inside loadFromApi.
      mApi = Preconditions.checkNotNull(api);
      mModelId = Preconditions.checkNotNull(modelId);
    }

    @Override protected CarDataResponse loadFromApi() throws Exception {
      return mApi.cars().getYears(mModelId).execute();
    }
  }
}
