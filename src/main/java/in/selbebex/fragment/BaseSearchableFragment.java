/*
 * Base for a list screen whose toolbar shows either a title with a search icon or a search field.
 * Views are bound by name, the Context and LifecycleObservable are injected, and the search field
 * feeds a debounced stream that calls the subclass's search. Loaded data reaches swapAdapterData
 * through onLoadMainFinished. The loader is not started at creation; it starts only through
 * startLoaderIfNeeded or restartLoader. mIsSearchActive holds the toolbar state: the toolbar
 * buttons toggle it, and it is saved across recreation.
 */
package in.selbebex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.Loader;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.ANRBus;
import in.selbebex.Api;
import in.selbebex.R;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.AssistanceGarageResponse;
import in.selbebex.selbebexApi.models.BaseAssistanceGarageResponse;
import in.selbebex.dagger.ForActivity;
import in.selbebex.dagger.fragmentModules.BaseSearchableFragmentModule;
import in.selbebex.models.RefreshPromotions;
import in.selbebex.rx.LifecycleObservable;
import in.selbebex.tools.ApiAsyncLoader;
import in.selbebex.tools.KeyboardHelper;
import in.selbebex.tools.ProgressApiLoaderFragment;
import in.selbebex.tools.Result;
import in.selbebex.tools.UserPreferences;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.android.widget.OnTextChangeEvent;
import rx.android.widget.WidgetObservable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Common base for screen that contains {@link ListView} and search button.
 */
public abstract class BaseSearchableFragment extends
		ProgressApiLoaderFragment<Result<AssistanceGarageResponse>> {

	/**
	 * Used to save state between rotations (saved instance).
	 */
	private static final String EXTRA_SEARCH_STATE = "extra_search_state";
	/**
	 * initLoader and restartLoader share this one id, so they always act on the same loader.
	 */
	private static final int DATA_LOADER = 0;
	protected SelbebexApi mApi;
	protected FragmentActivity mActivity;
	protected UserPreferences mUserPreferences;
	@InjectView(android.R.id.list)
	ListView mList;
	@InjectView(R.id.toolbar_home)
	ImageView mToolbarHome;
	@InjectView(R.id.toolbar_title)
	TextView mToolbarTitle;
	@InjectView(R.id.toolbar_search)
	EditText mToolbarSearch;
	@InjectView(R.id.toolbar_primary_icon)
	ImageView mToolbarPrimaryIcon;
	@ForActivity
	@Inject
	Context mContext;
	@Inject
	LifecycleObservable mLifecycleObservable;
	@InjectView(R.id.obtaining_location)
	TextView mObtainingLocation;
	/**
	 * onSearchClick treats 0.0 in either coordinate as having no location yet.
	 */
	protected double mLatitude;
	protected double mLongitude;
	/**
	 * Defines if we are in search mode or not.
	 */
	private boolean mIsSearchActive;
	/**
	 * Set in onViewCreated; onBackClick uses it to hide the keyboard when it leaves search.
	 */
	private InputMethodManager mInputMethodManager;
	/**
	 * Indicates whether the loader has already been started.
	 */
	private boolean mLoaderStarted;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mApi = Api.getInstance();
	}

	@Override
	protected View onCreateChildView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// checkNotNull makes a failed inflation fail here rather than later. Passing false keeps
		// the inflated view out of the container, so the caller decides where it goes.
		return Preconditions.checkNotNull(inflater.inflate(
				R.layout.assistance_add_roadside_fragment, container, false));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// set typeface
		TypefaceHelper.typeface(this.getActivity());

		// mActivity has to be set before setupToolbar and the lookups below that use it.
		mActivity = this.getActivity();
		setupToolbar();

		mInputMethodManager = (InputMethodManager) mActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		mUserPreferences = new UserPreferences(mActivity);

		// Visibility is only reapplied when state is restored; on a fresh start the layout's own
		// visibility stays in place.
		if (savedInstanceState != null) {
			mIsSearchActive = savedInstanceState.getBoolean(EXTRA_SEARCH_STATE);
			updateSearchLabels();
		}

		// search once the query has at least 3 characters and typing paused for a second
        mLifecycleObservable.bindLifecycle(WidgetObservable.text(mToolbarSearch)
					.map(new Func1<OnTextChangeEvent, String>() {
						@Override
						public String call(OnTextChangeEvent onTextChangeEvent) {
							return onTextChangeEvent.text().toString();
						}
					})
					.debounce(1000, TimeUnit.MILLISECONDS, Schedulers.io())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(final String searchQuery) {
                        // For example, pausing after "ab" drops the query, while "abc" passes and
                        // triggers a search.
                        return searchQuery.length()>=3;
                    }
                })
			)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors from the text stream are not handled, so they only end the
                    // subscription.
                    @Override
                    public void onError(final Throwable e) {

                    }

                    @Override
                    public void onNext(final String query) {
                            search(query);
                    }
                });

		setupToolbarSearch();
	}

	private void setupToolbar() {
		mToolbarHome.setImageDrawable(getResources().getDrawable(
				R.drawable.ic_ab_back));
		mToolbarTitle.setText(getTitle());
		mToolbarSearch.setHint(getHint());
	}

	private void setupToolbarSearch() {
		mToolbarSearch
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
												  KeyEvent event) {
						boolean handled = false;
						// Only the search action is consumed. Other actions return false, so the
						// field's default handling still runs.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							KeyboardHelper.hideKeyboard(getActivity(),
									mToolbarSearch);
							handled = true;
						}
						return handled;
					}
				});

		mToolbarSearch.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				KeyboardHelper.showKeyboard(BaseSearchableFragment.this);
				// Returning true consumes the touch, so the EditText's own touch handling does not
				// run and the helper shows the keyboard instead.
				return true;
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// The search flag is restored in onViewCreated, which then reapplies the toolbar
		// visibility to match it.
		outState.putBoolean(EXTRA_SEARCH_STATE, mIsSearchActive);
	}

	protected abstract String getTitle();

	protected abstract String getHint();

	@Override
	protected boolean isScreenEmpty(Result<AssistanceGarageResponse> result) {
		// The || short-circuits, so getResult() is only read on success. A failure, or a success
		// with 0 items, counts as empty.
		return !result.isSuccess() || result.getResult().getData().size() == 0;
	}

	@Override
	protected Loader<Result<AssistanceGarageResponse>> onCreateMainLoader(
			Bundle bundle) {
		return getLoader();
	}

	@Override
	protected void onLoadMainFinished(
			Result<AssistanceGarageResponse> apiResult) {
		super.onLoadMainFinished(apiResult);

		// A failed result leaves the adapter's current data unchanged.
		if (apiResult.isSuccess()) {
			swapAdapterData(apiResult.getResult().getData());
		}
	}

	@Override
	protected void onLoadMainReset() {
		// do nothing
	}

	/**
	 * Indicates whether the loader should be started on initialization.
	 */
	@Override
	protected boolean initLoaderAtStart() {
		// Because of this, the first load waits for a subclass to call startLoaderIfNeeded or
		// restartLoader.
		return false;
	}

	/**
	 * Get the loader for the list.
	 *
	 * @return Loader.
	 */
	protected abstract ApiAsyncLoader<AssistanceGarageResponse> getLoader();

	/**
	 * Starts the loader if it hasn't been started yet.
	 */
	protected void startLoaderIfNeeded() {
		// The flag stops repeat calls from reinitialising the loader; the first call wins.
		if (!mLoaderStarted) {
			mLoaderStarted = true;
			getLoaderManager().initLoader(DATA_LOADER, null, this);
		}
	}

	/**
	 * Used to restart loader (for example you have a new search radius)
	 */
	protected void restartLoader() {
		// Restarting throws away the current loader and builds a new one through
		// onCreateMainLoader, which means getLoader runs again.
		getLoaderManager().restartLoader(DATA_LOADER, null, this);
	}

	/**
	 * Used to swap data when data is changed.
	 *
	 * @param data new data to set
	 */
	protected abstract void swapAdapterData(List<BaseAssistanceGarageResponse> data);

	/**
	 * Used for search.
	 *
	 * @param query Text to search.
	 */
	protected abstract void search(String query);

	/**
	 * Used to change toolbar state to search.
	 */
	private void toggleSearch() {
		// Each call flips the state; for example, two calls return the toolbar to title mode.
		mIsSearchActive = !mIsSearchActive;

		updateSearchLabels();
	}

	/**
	 * Used to update labels that indicate if search is happening.
	 */
	private void updateSearchLabels() {
		mToolbarTitle.setVisibility(mIsSearchActive ? View.GONE : View.VISIBLE);
		mToolbarPrimaryIcon.setVisibility(mIsSearchActive ? View.GONE
				: View.VISIBLE);
		mToolbarSearch.setVisibility(mIsSearchActive ? View.VISIBLE
				: View.GONE);

		if (!mIsSearchActive) {
			// Clearing the text produces an empty change event, which the length filter drops, so
			// leaving search does not fire a search.
			mToolbarSearch.setText("");
		}
	}

	/**
	 * If search is activated then disable this feature.
	 */
	protected void clearSearchIfActive() {
		// This leaves the state alone when search is already off, where a plain toggle would
		// switch it on.
		if (mIsSearchActive) {
			toggleSearch();
		}
	}

	/**
	 * Used to get message that will be shown if screen is empty.
	 *
	 * @return Message that will be shown if screen is empty.
	 */
	protected abstract String getEmptyText();

	@OnClick(R.id.toolbar_home)
	public void onBackClick() {
		// check state of toolbar
		if (!mIsSearchActive) {
			// A RefreshPromotions event is posted before the activity finishes, so listeners hear
			// about it on the way out.
			ANRBus.getInstance().post(new RefreshPromotions());
			mActivity.finish();
		} else {
			toggleSearch();
			mInputMethodManager.hideSoftInputFromWindow(mToolbarSearch.getWindowToken(), 0);
			// After leaving search, the list is reloaded so it no longer shows the search results.
			forceReload(null);
		}
	}

	@OnClick(R.id.toolbar_primary_icon)
	public void onSearchClick() {

		// For example, latitude 12.9 with longitude 0.0 blocks search and shows the toast; both
		// values must be non-zero.
		if(mLatitude!=0.0 && mLongitude!=0.0){
			toggleSearch();
			KeyboardHelper.showKeyboard(this, mToolbarSearch);
		} else Toast.makeText(mContext, getString(R.string.search_blocked_info), Toast.LENGTH_SHORT).show();
	}

	@Override
	protected List<Object> getModules() {
		List<Object> modules = super.getModules();
		// The parent's module list is extended with a module that holds this fragment, so
		// injection can reach it.
		modules.add(new BaseSearchableFragmentModule(this));

		return modules;
	}
}
