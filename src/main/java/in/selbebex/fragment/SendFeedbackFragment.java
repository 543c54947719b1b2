/*
 * Collects a star rating and a text message and sends them to the backend as feedback. newInstance
 * stores the starting rating in the arguments, onCreate reads it back, and onViewCreated shows it
 * in the rating bar once the views are bound. Tapping send builds a SendFeedbackTask from the API
 * client, the stored device token, the bar's current rating and the message. On success the task
 * shows a toast and closes the activity.
 */
package in.selbebex.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.norbsoft.typefacehelper.TypefaceHelper;

import in.selbebex.Api;
import in.selbebex.R;
import in.selbebex.selbebexApi.SelbebexApi;
import in.selbebex.tools.ProgressBarBackgroundTask;
import in.selbebex.tools.UserPreferences;

public class SendFeedbackFragment extends BaseFragment {

    @InjectView(R.id.toolbar_home) ImageView mToolbarHome;
    @InjectView(R.id.toolbar_title) TextView mToolbarTitle;

    @InjectView(R.id.rating_bar) RatingBar mRatingBar;
    @InjectView(R.id.feedback_message) EditText mFeedbackMessage;

    private UserPreferences mPreferences;
    private SelbebexApi mApi;
    /**
     * Filled from the arguments in onCreate and applied to the rating bar in onViewCreated, after
     * the views exist.
     */
    private float mCurrentRating;

    public static SendFeedbackFragment newInstance(float rating) {
        SendFeedbackFragment fragment = new SendFeedbackFragment();

        Bundle args = new Bundle();
        // onCreate reads the rating back under this same key.
        args.putFloat("extra_feedback_rating", rating);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCurrentRating = getArguments().getFloat("extra_feedback_rating");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return Preconditions.checkNotNull(inflater.inflate(R.layout.send_feedback_fragment, container, false));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TypefaceHelper.typeface(getActivity());

        mApi = Api.getInstance();
        mPreferences = new UserPreferences(getActivity());

        mRatingBar.setRating(mCurrentRating);

        setUpToolbar();
    }

    private void setUpToolbar() {
        mToolbarHome.setImageDrawable(getResources().getDrawable(R.drawable.ic_ab_back));
        mToolbarTitle.setText(getString(R.string.feedback_title));
    }

    @OnClick(R.id.toolbar_home)
    public void onToolbarTitleClick() {
        getActivity().finish();
    }

    @OnClick(R.id.send_button)
    public void onSendClick() {
        final SendFeedbackTask task = new SendFeedbackTask(getActivity());
        // The rating is cast to int, which truncates it; for example, 3.5 stars is sent as 3. A
        // null device token makes setParams throw before the task starts.
        task.setParams(
                mApi,
                mPreferences.getDeviceToken(),
                (int) mRatingBar.getRating(),
                mFeedbackMessage.getText().toString()
        )
            .setFragment(this)
            .execute();
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.feedback_title;
    }

    public static class SendFeedbackTask extends ProgressBarBackgroundTask<Void, SendFeedbackFragment> {

        private SelbebexApi mApi;
        private String mToken;
        private int mRating;
        private String mMessage;

        public SendFeedbackTask(Context context) {
            super(context);
        }

        public SendFeedbackTask setParams(SelbebexApi api, String token, int rating, String message) {
            mApi = Preconditions.checkNotNull(api);
            mToken = Preconditions.checkNotNull(token);
            // Rating and message are stored unchecked, so an empty message is sent as an empty
            // string.
            mRating = rating;
            mMessage = message;
            return this;
        }

        @Override
        protected String getMessage(Resources resources) {
            return resources.getString(R.string.feedback_sending);
        }

        @Override
        protected void onShowFragmentSuccess(SendFeedbackFragment fragment, Void value) {
            // After the request succeeds, the toast is shown and the feedback screen's activity is
            // closed.
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.feedback_sent), Toast.LENGTH_SHORT).show();
            fragment.getActivity().finish();
        }

        @Override
        public Void call() throws Exception {
            // Runs the feedback request synchronously through execute() and returns its result as
            // this task's value.
            return mApi.feedback().sendFeedback(mToken, mRating, mMessage).execute();
        }
    }
}
