/*
 * Lets the user plan a scheduled activity for the current car, either creating a new one or
 * editing the one passed to newInstance, and the argument decides which. onViewCreated builds the
 * helpers and fills the current mileage from preferences; in edit mode it also copies the name,
 * target mileage and date into the form. mChosenDate holds the picked date in milliseconds and
 * survives rotation through the saved state. The OK icon runs validation in ifValidCreate, then an
 * EditTask or CreateTask sends the request, and on success the task stores the current mileage
 * locally and finishes the activity.
 */
package in.selbebex.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.Api;
import in.selbebex.R;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.selbebexApi.models.ScheduledActivity;
import in.selbebex.tools.CarHelper;
import in.selbebex.tools.DateHelper;
import in.selbebex.tools.NumberInputFilter;
import in.selbebex.tools.ProgressBarBackgroundTask;
import in.selbebex.tools.UnitHelper;
import in.selbebex.tools.UserPreferences;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class PlanActionFragment extends BaseFragment {

	private static final String EXTRA_SCHEDULED_ACTIVITY = "extra_scheduled_activity";
	private static final String EXTRA_CHOSEN_DATE = "extra_chosen_date";

	private SelbebexApi mApi;
	private DatePickerDialog mDateDialog;
	/**
	 * Set from the picker, from the edited activity or from saved state; 0 means no date, and
	 * validation then requires a target mileage instead.
	 */
	private long mChosenDate;

	// Helpers
	private DateHelper mDateHelper;
	private UserPreferences mPreferences;
	private CarHelper mCarHelper;
	private UnitHelper mUnitHelper;
	private ScheduledActivity mScheduledActivity;

	@InjectView(R.id.toolbar_home) ImageView mToolbarHome;
	@InjectView(R.id.toolbar_title) TextView mToolbarTitle;
	@InjectView(R.id.toolbar_primary_icon) ImageView mToolbarPrimaryAction;

	@InjectView(R.id.add_name) EditText mName;
	@InjectView(R.id.add_date) EditText mDate;
	@InjectView(R.id.add_current_mileage) EditText mCurrentMileage;
	@InjectView(R.id.add_target_mileage) EditText mTargetMileage;
	@InjectView(R.id.add_kms_label) TextView mKmsLabel;

	/**
	 * A null argument puts the fragment in create mode, since isEditMode only checks that the
	 * parcel read back in onCreate is non-null.
	 */
	public static PlanActionFragment newInstance(ScheduledActivity scheduledActivity) {
		PlanActionFragment fragment = new PlanActionFragment();
		Bundle args = new Bundle();

		args.putParcelable(EXTRA_SCHEDULED_ACTIVITY, scheduledActivity);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Requires the arguments bundle set by newInstance; only the activity inside it may be
		// null.
		mScheduledActivity = getArguments().getParcelable(EXTRA_SCHEDULED_ACTIVITY);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.plan_action_fragment,
				container, false);
		
		return view;
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FragmentActivity activity = getActivity();

		TypefaceHelper.typeface(activity);
		mApi = Api.getInstance();
		mDateHelper = new DateHelper(activity);
		mPreferences = new UserPreferences(activity);
		mCarHelper = new CarHelper(activity);
		mUnitHelper = new UnitHelper(activity);
		mCurrentMileage.setFilters(new InputFilter[] { new NumberInputFilter(7, 0) });
		mTargetMileage.setFilters(new InputFilter[] { new NumberInputFilter(7, 0) });

		// Order matters: setData puts the preference mileage into the current-mileage field before
		// fillDataIfNeeded disables that field in edit mode, so the locked field shows the stored
		// car mileage.
		setUpToolbar();
		setData();
		fillDataIfNeeded();
		// Applied after fillDataIfNeeded so that a date picked before a configuration change
		// overrides the one loaded from the edited activity.
		if (savedInstanceState != null)
			mChosenDate = savedInstanceState.getLong(EXTRA_CHOSEN_DATE);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong(EXTRA_CHOSEN_DATE, mChosenDate);
	}

	private boolean isEditMode() {
		return mScheduledActivity != null;
	}

	private void fillDataIfNeeded() {
		if (isEditMode()) {
			mName.setText(mScheduledActivity.name);
			mTargetMileage.setText(String.valueOf(mScheduledActivity.targetMileage));
			// Current mileage is locked while editing, so the task later sends back the mileage
			// taken from preferences.
			mCurrentMileage.setEnabled(false);
			mChosenDate = mScheduledActivity.date;

			// A stored date of 0 leaves the field empty, which also makes checkIfDateIsValid skip
			// its past-date check.
			if (mChosenDate > 0)
				mDate.setText(mDateHelper.parseDate(mChosenDate));
		}
	}

	private void setData(){
		// Fill the data in the view
		mKmsLabel.setText(getString(R.string.autodiag_add_kms,
				mUnitHelper.getLenghtPlannedUnit()));
		mCurrentMileage.setText(String.valueOf(mPreferences.getCarMileage()));
	}

	private void setUpToolbar() {
		mToolbarHome.setImageDrawable(getResources().getDrawable(R.drawable.ic_ab_back));

		mToolbarTitle.setText(getString(R.string.autodiag_add_title));

		mToolbarPrimaryAction.setImageDrawable(getResources().getDrawable(R.drawable.ic_ab_ok));
		mToolbarPrimaryAction.setVisibility(View.VISIBLE);
	}

	@Override
	protected int getScreenTitleResId() {
		return R.string.autodiag_add_title;
	}

	@OnClick(R.id.add_date)
	public void onDateClick() {
		Calendar newCalendar = Calendar.getInstance();

		// The picker starts on the currently chosen date (the stored one in edit mode, or one
		// picked earlier in this session); otherwise it starts today.
		if (mChosenDate > 0)
			newCalendar.setTimeInMillis(mChosenDate);

		mDateDialog = new DatePickerDialog(getActivity(), 0,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
						// DatePicker months are zero-based like Calendar's, so they pass through
						// unchanged; the time part is midnight in the default time zone.
						GregorianCalendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
						mChosenDate = calendar.getTimeInMillis();
						mDate.setText(mDateHelper.parseDate(calendar.getTimeInMillis()));
					}
				}, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
		mDateDialog.show();
	}

	@OnClick(R.id.toolbar_home)
	public void onToolbarTitleClick() {
		// Closes the host activity without saving anything that was entered.
		getActivity().finish();
	}

	@OnClick(R.id.toolbar_primary_icon)
	public void onToolbarPrimaryIconClick() {
		ifValidCreate();
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, each with its own toast: the date
	 * is not in the past, the name is non-empty, the current mileage is not below the stored car
	 * mileage, and then at least a target mileage or a date is given.
	 */
	private void ifValidCreate() {
		if (checkIfDateIsValid()) {
			String targetMileage = mTargetMileage.getText().toString();
			String plannedName = mName.getText().toString();
			String currentMileage = mCurrentMileage.getText().toString();

			if (plannedName != null && !TextUtils.isEmpty(plannedName)) {
				// Example: with a stored mileage of 12000, an entry of 11500 fails and the field
				// is reset to 12000; an empty field fails the same way, while 12000 or more
				// passes.
				if (!TextUtils.isEmpty(currentMileage)
						&& Integer.valueOf(currentMileage) >= mPreferences.getCarMileage()) {
					// Both may be given; an empty target mileage is still passed as text, and the
					// task turns it into 0.
					if ((targetMileage != null && !TextUtils.isEmpty(targetMileage)) || (mChosenDate != 0)) {
						createOrUpdate(mPreferences.getUserCurrentCarId(),
								mName.getText().toString(), mChosenDate, targetMileage,
								currentMileage);
					}
					else
						Toast.makeText(getActivity(), getString(R.string.autodiag_date_or_mileage_required),
								Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity(), getString(R.string.cost_wrong_mileage),
							Toast.LENGTH_SHORT).show();
					mCurrentMileage.setText(String.valueOf(mPreferences.getCarMileage()));
				}
			} else {
				Toast.makeText(getActivity(), getString(R.string.autodiag_name_required),
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Checks if inserted date is earlier than current date: e.g. can't plan service date in the past.
	 *
	 * @return True if no date is set or the date is not before today, false otherwise
	 */
	private boolean checkIfDateIsValid() {
		boolean isValid = true;
		// The check only runs when the date field shows text; with an empty field, mChosenDate is
		// not compared at all.
		if (!TextUtils.isEmpty(mDate.getText())) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			// The threshold is one second before today's midnight, so a date at today's midnight,
			// as the picker produces, passes, while yesterday's midnight is rejected.
			calendar.add(Calendar.SECOND, -1);

			if (mChosenDate < calendar.getTimeInMillis()) {
				Toast.makeText(getActivity(), getString(R.string.date_wrong_planned), Toast.LENGTH_SHORT).show();
				isValid = false;
			}
		}

		return isValid;
	}


	/**
	 * Edit mode reuses the id of the activity being edited; both tasks get this fragment so they
	 * can call back into it on success.
	 */
	private void createOrUpdate(int carId, String name, long date, String targetMileage, String currentMileage) {
		if (isEditMode()) {
			EditTask task = new EditTask(getActivity());
			task.setParams(mApi, carId, mScheduledActivity.id, name, date, targetMileage, currentMileage)
					.setFragment(this).execute();
		} else {
			CreateTask task = new CreateTask(getActivity());
			task.setParams(mApi, carId, name, date, targetMileage, currentMileage)
					.setFragment(this).execute();
		}
	}

	/**
	 * Writes the new mileage to preferences first, then passes the same value to the car helper.
	 */
	private void updateCarMileage(long mileage) {
		mPreferences.edit().setCarMileage(mileage).commit();
		mCarHelper.updateCarMileage(mileage);
	}

	/**
	 * Background task that sends the edited activity; setParams must be called before execute,
	 * since call reads only the fields that setParams sets.
	 */
	public static class EditTask extends ProgressBarBackgroundTask<Void, PlanActionFragment> {

		private String mName;
		private long mDate;
		private int mCarId;
		private int mActivityId;
		private int mTargetMileage;
		private int mCurrentMileage;
		private SelbebexApi mApi;

		public EditTask(Context context) {
			super(context);
		}

		public EditTask setParams(SelbebexApi api, int carId, int activityId,
								  String name, long date, String targetMileage, String currentMileage) {
			mApi = Preconditions.checkNotNull(api);
			mCarId = Preconditions.checkNotNull(carId);
			mActivityId = activityId;
			mName = Preconditions.checkNotNull(name);
			mDate = date;
			// An empty string becomes 0; any other text is parsed as a decimal integer.
			mTargetMileage = targetMileage.isEmpty() ? 0 : Integer.valueOf(targetMileage);
			mCurrentMileage = currentMileage.isEmpty() ? 0 : Integer.valueOf(currentMileage);

			return this;
		}

		@Override
		protected String getMessage(Resources resources) {
			return resources.getString(R.string.autodiag_updating);
		}

		@Override
		protected void onShowFragmentSuccess(PlanActionFragment fragment, Void success) {
			// Stores the submitted current mileage, then finishes the activity hosting the
			// fragment.
			fragment.updateCarMileage(mCurrentMileage);
			fragment.getActivity().finish();
		}

		@Override
		public Void call() throws Exception {
			// The request runs inside call through execute(), and its result becomes the task's
			// result.
			return mApi.scheduled().updateActivity(mCarId, mActivityId, mName, mDate, mTargetMileage, mCurrentMileage).execute();

		}
	}

	/**
	 * Same flow as EditTask but without an activity id, so the request creates a new entry instead
	 * of updating an existing one.
	 */
	public static class CreateTask extends ProgressBarBackgroundTask<Void, PlanActionFragment> {

		private String mName;
		private long mDate;
		private int mCarId;
		private int mTargetMileage;
		private int mCurrentMileage;
		private SelbebexApi mApi;

		public CreateTask(Context context) {
			super(context);
		}

		public CreateTask setParams(SelbebexApi api, int carId, String name, long date,
									String targetMileage, String currentMileage) {
			mApi = Preconditions.checkNotNull(api);
			mCarId = Preconditions.checkNotNull(carId);
			mName = Preconditions.checkNotNull(name);
			mDate = date;
			mTargetMileage = targetMileage.isEmpty() ? 0 : Integer.valueOf(targetMileage);
			mCurrentMileage = currentMileage.isEmpty() ? 0 : Integer.valueOf(currentMileage);

			return this;
		}

		@Override
		protected String getMessage(Resources resources) {
			return resources.getString(R.string.autodiag_adding);
		}

		@Override
		protected void onShowFragmentSuccess(PlanActionFragment fragment, Void success) {
			fragment.updateCarMileage(mCurrentMileage);
			fragment.getActivity().finish();
		}

		@Override
		public Void call() throws Exception {
			return mApi.scheduled().createActivity(mCarId, mName, mDate, mTargetMileage, mCurrentMileage).execute();
		}
	}
}
