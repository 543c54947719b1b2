/*
 * Lists car versions for one model and production year on the shared CarDataFragment screen.
 * newInstance stores both values in the arguments, onCreate reads them back, and getLoader passes
 * them with the inherited mApi to a DataLoader that requests the versions for that model and year
 * pair.
 */
package in.selbebex.fragment;

import android.content.Context;
import android.os.Bundle;

import com.google.common.base.Preconditions;

import in.selbebex.R;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.CarDataResponse;
import in.selbebex.tools.ApiAsyncLoader;

public class CarVersionsFragment extends CarDataFragment {

  private int mModelId;
  private int mYear;

  /**
   * The model id goes under the same "extra_car_data" key the models and years screens use, and
   * the year gets its own key. Create the fragment here so onCreate finds its arguments.
   */
  public static CarVersionsFragment newInstance(int id, int year) {
    CarVersionsFragment instance = new CarVersionsFragment();
    Bundle args = new Bundle();
    args.putInt("extra_car_data", id);
    args.putInt("extra_car_year", year);
    instance.setArguments(args);
    return instance;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    // getInt gives 0 for an absent key, so a fragment whose arguments lack these keys loads
    // versions for model 0 and year 0.
    mModelId = Preconditions.checkNotNull(args.getInt("extra_car_data"));
    mYear = Preconditions.checkNotNull(args.getInt("extra_car_year"));
  }

  @Override protected ApiAsyncLoader<CarDataResponse> getLoader() {
    return new DataLoader(getActivity(), mApi, mModelId, mYear);
  }

  @Override
  protected CharSequence getToolbarTitle() {
    return getString(R.string.car_versions);
  }

  @Override protected CharSequence getSearchHint() {
    return getString(R.string.car_versions_hint);
  }

  @Override protected int getScreenTitleResId() {
    return R.string.car_versions;
  }

  /**
   * Loads car versions
   */
  private static class DataLoader extends ApiAsyncLoader<CarDataResponse> {

    private SelbebexApi mApi;
    private int mModelId;
    private int mYear;

    public DataLoader(Context context, SelbebexApi api, int modelId, int year) {
      super(context);
      mApi = api;
      mModelId = modelId;
      mYear = year;
    }

    @Override protected CarDataResponse loadFromApi() throws Exception {
      return mApi.cars().getVersions(mModelId, mYear).execute();
    }
  }
}
