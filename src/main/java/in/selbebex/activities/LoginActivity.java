package in.selbebex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import in.selbebex.Constants;
import in.selbebex.R;
import in.selbebex.fragment.BaseFragment;
import in.selbebex.fragment.ChooseCarRegistrationFragment;
import in.selbebex.fragment.ChooseRegistrationFragment;
import in.selbebex.fragment.InitialSetupFragment;
import in.selbebex.fragment.LoginFragment;
import in.selbebex.fragment.LoginNewCarFragment;
import in.selbebex.fragment.RegisterFragment;
import in.selbebex.fragment.ResetPasswordFragment;
import in.selbebex.selbebexApi.models.UserResponse;
import in.selbebex.tasks.GetUser;
import in.selbebex.tools.UserPreferences;

import javax.inject.Inject;

/**
 * The launcher. It routes by the sign-up state kept in {@link UserPreferences}: unregistered users
 * see the registration chooser, a half-finished sign-up resumes at units or car choice, and a
 * logged-in user goes straight to {@link MainFragmentActivity}. Its fragments move the state on
 * through the callbacks below. Screens reached from a state's first screen go on the back stack.
 */
public class LoginActivity extends BaseActivity {

    @Inject
    UserPreferences mUserPreferences;

    /**
     * The hosting LoginActivity of a fragment; throws ClassCastException for any other host.
     */
    public static LoginActivity fromActivity(FragmentActivity activity) {
        return (LoginActivity) activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_layout);

        if (mUserPreferences.isLoggedIn()) {
            startMainActivity();
            return;
        }
        // On restore the fragment manager has already brought back the screens.
        if (savedInstanceState == null) {
            showStateScreen();
        }
    }

    private void showStateScreen() {
        switch (mUserPreferences.getState()) {
            case UserPreferences.STATE_NEED_VALUES:
                showRoot(InitialSetupFragment.newInstance());
                break;
            case UserPreferences.STATE_CHOOSE_CAR:
                showRoot(ChooseCarRegistrationFragment.newInstance());
                break;
            default:
                showRoot(ChooseRegistrationFragment.newInstance());
                break;
        }
    }

    /**
     * Clears the back stack and shows the fragment as the only screen. Both steps are queued, so
     * a fragment calling this from a callback stays attached until the callback returns.
     */
    private void showRoot(BaseFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fm.beginTransaction().replace(R.id.container, fragment).commit();
    }

    private void showOnTop(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Log in with e-mail, password or Facebook, on top of the current screen.
     */
    public void showLoginScreen() {
        showOnTop(LoginFragment.newInstance());
    }

    /**
     * The registration form, on top of the chooser.
     */
    public void showEmailRegister() {
        showOnTop(RegisterFragment.newInstance());
    }

    /**
     * Back to the registration chooser as the only screen.
     */
    public void showRegistrationChooser() {
        showRoot(ChooseRegistrationFragment.newInstance());
    }

    /**
     * The password reset form, on top of the login screen.
     */
    public void showForgotPassword() {
        showOnTop(ResetPasswordFragment.newInstance());
    }

    /**
     * The new car form, on top of the car choice.
     */
    public void showNewCarForm() {
        showOnTop(LoginNewCarFragment.newInstance());
    }

    /**
     * Keeps the signed-in user's token and profile. A new registration goes on to the units, a
     * login to the car choice.
     */
    public void receiveLoggedUser(UserResponse user, boolean isRegistration) {
        int state = isRegistration ? UserPreferences.STATE_NEED_VALUES : UserPreferences.STATE_CHOOSE_CAR;
        mUserPreferences.edit()
                .setUserAuthToken(user.authToken)
                .setSmallAvatarUrl(Constants.createImageUrl(user.thumbUrl))
                .setBigAvatarUrl(Constants.createImageUrl(user.thumbRetinaUrl))
                .setUserName(user.name)
                .setUserSurname(user.surname)
                .setUserPhone(user.phoneNumber)
                .setUserId(user.id)
                .setState(state)
                .commit();
        showStateScreen();
    }

    /**
     * Keeps the units the server has taken (0 kilometres or litres, 1 miles or gallons) and goes
     * on to the car choice.
     */
    public void setUnits(int unitsOfLength, int unitsOfVolume) {
        mUserPreferences.edit()
                .setUnitsOfLength(unitsOfLength)
                .setUnitsOfVolume(unitsOfVolume)
                .setState(UserPreferences.STATE_CHOOSE_CAR)
                .commit();
        showStateScreen();
    }

    /**
     * Ends the sign-up once a car is chosen: opens the main screen, and the profile form if the
     * user has no phone number yet.
     */
    public void setLoggedIn() {
        mUserPreferences.edit().setState(UserPreferences.STATE_LOGGED_IN).commit();
        new GetUser(this).execute();
        startMainActivity();
    }

    /**
     * Drops a half-finished sign-up and shows the registration chooser.
     */
    public void goBackToUnregisteredState() {
        mUserPreferences.edit().setState(UserPreferences.STATE_UNREGISTERED).commit();
        showStateScreen();
    }

    private void startMainActivity() {
        startActivity(new Intent(this, MainFragmentActivity.class));
        finish();
    }
}
