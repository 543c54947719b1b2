package in.selbebex.fragment.tutorial.premium;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.InjectView;

import com.google.common.base.Preconditions;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.norbsoft.typefacehelper.TypefaceHelper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import in.selbebex.ANRBus;
import in.selbebex.SelbebexApplication;
import in.selbebex.R;
import in.selbebex.dagger.ForApplication;
import in.selbebex.dagger.fragmentModules.PremiumStepOneModule;
import in.selbebex.fragment.BaseFragment;
import in.selbebex.models.PremiumTutorialNext;
import in.selbebex.models.TutorialActionButtonState;
import in.selbebex.models.TutorialPremiumStepDone;
import in.selbebex.retrofit.SelbebexService;
import in.selbebex.retrofit.ProgressDialogHelper;
import in.selbebex.retrofit.models.ObdDevice;
import in.selbebex.retrofit.models.ObdDeviceRequest;
import in.selbebex.rx.LifecycleObservable;
import in.selbebex.rx.RetainFragment;
import in.selbebex.tools.MessageDialogFragment;
import in.selbebex.tools.UserPreferences;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.android.widget.OnTextChangeEvent;
import rx.android.widget.WidgetObservable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Step one of the premium flow. It validates the OBD serial and phone number as the user types,
 * posts the action button state on the bus, and observes the device creation request itself so a
 * request kept in the retain fragment can be re-attached after a configuration change.
 */
public class PremiumStepOne extends BaseFragment
        implements Observer<Void> {

    /**
     * The lookup and the add both use this tag, so changing it leaves any fragment kept under the
     * old tag unused.
     */
    private static final String TAG_RETAIN_FRAGMENT = "premium_step_retain_fragmnet";

    @InjectView(R.id.obd_serial_number)
    EditText mObdSerialNumber;

    @InjectView(R.id.obd_phone_number)
    EditText mObdPhoneNumber;

    @ForApplication
    @Inject
    Context mContext;

    @Inject
    LifecycleObservable mLifecycleObservable;

    @Inject
    PhoneNumberUtil mPhoneNumberUtils;

    @Inject
    String mLocale;

    @Inject
    SelbebexService mSelbebexService;

    @Inject
    UserPreferences mUserPreferences;

    @Inject
    ProgressDialogHelper mProgressDialogHelper;

    private RetainFragment<Void> mRetainFragment;

    private Bus mBus;

    /**
     * Holds the result of the latest phone emission, or null when the text did not parse.
     * onNextClick formats this value and does not read the field again.
     */
    private PhoneNumber mPhoneNumber;

    public static PremiumStepOne newInstance() {
        return new PremiumStepOne();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // checkNotNull throws NullPointerException if inflate returns null.
        return Preconditions.checkNotNull(inflater.inflate(R.layout.premium_step_one, container, false));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ForApplication context is cast to SelbebexApplication, so the bound context must be
        // that class.
        TypefaceHelper.typeface(view, ((SelbebexApplication) mContext).getErrorsTypeface());

        mBus = ANRBus.getInstance();
        // Find retain fragment, it keeps a running request alive across
        // configuration changes
        mRetainFragment = getRetainFragment();
        // This is non-null only while a submitted request is stored and not yet cleared, for
        // example after rotating during a submit. Because of cache, re-subscribing replays that
        // request's result instead of sending it again.
        final Observable<Void> retainObservable = mRetainFragment.getObservable();
        if (retainObservable != null) {
            mLifecycleObservable.bindLifecycle(retainObservable).subscribe(this);
        }
        createTextObservables();
    }

    /**
     * Method to create reactive text observables to validate fields
     */
    private void createTextObservables() {

        // Serial number observable
        final Observable<Boolean> serialNumberObservable =
                mLifecycleObservable
                        .bindLifecycle(WidgetObservable.text(mObdSerialNumber))
                        .map(new Func1<OnTextChangeEvent, String>() {
                            @Override
                            public String call(OnTextChangeEvent onTextChangeEvent) {
                                return onTextChangeEvent.text().toString();
                            }
                        })
                        .map(new Func1<String, Boolean>() {
                            @Override
                            public Boolean call(String s) {
                                // Empty text is checked too, so a cleared field is reported as
                                // invalid. combineLatest below emits only after both fields have
                                // changed.
                                // A serial counts as valid at 15 or more characters, with no upper
                                // bound. For example, 14 characters gives false.
                                return s.length() >= 15;
                            }
                        });

        // Phone Number observable
        final Observable<Boolean> phoneNumberObservable =
                mLifecycleObservable
                        .bindLifecycle(WidgetObservable.text(mObdPhoneNumber)
                        .map(new Func1<OnTextChangeEvent, String>() {
                            @Override
                            public String call(OnTextChangeEvent onTextChangeEvent) {
                                return onTextChangeEvent.text().toString();
                            }
                        })
                        .map(new Func1<String, PhoneNumber>() {
                            @Override
                            public PhoneNumber call(String number) {
                                PhoneNumber phoneNumber = null;
                                try {
                                    // mLocale is the default region, so a number typed without a
                                    // leading + is read as a national number of that region.
                                    phoneNumber = mPhoneNumberUtils.parse(number, mLocale);
                                } catch (NumberParseException e) {
                                    // Not handled
                                }
                                // This is null when parsing failed. The next map treats null as
                                // invalid.
                                return phoneNumber;
                            }
                        })
                        .map(new Func1<PhoneNumber, Boolean>() {
                            @Override
                            public Boolean call(PhoneNumber phoneNumber) {
                                // This chain runs once for each subscriber (combineLatest and the
                                // debounce below), so every change writes mPhoneNumber once per
                                // subscriber.
                                mPhoneNumber = phoneNumber;
                                return phoneNumber != null &&
                                        mPhoneNumberUtils.isValidNumber(phoneNumber);
                            }
                        }));

        // Combine both with AND combiner, result is posted on the bus to disable/enable
        // action button
        mLifecycleObservable
                .bindLifecycle(Observable.combineLatest(phoneNumberObservable, serialNumberObservable,
                        new Func2<Boolean, Boolean, Boolean>() {
                            @Override
                            public Boolean call(Boolean aBoolean, Boolean aBoolean2) {
                                return aBoolean && aBoolean2;
                            }
                        }))
                .distinctUntilChanged()
                .subscribe(new Action1<Boolean>() {
                    // distinctUntilChanged means this is called only when the combined value
                    // flips, so the bus gets one event per transition.
                    @Override
                    public void call(Boolean isEnabled) {
                        // Post new action button state
                        mBus.post(new TutorialActionButtonState(isEnabled));
                    }
                });

        // Validate phone number after some time
        mLifecycleObservable
                .bindLifecycle(
                        phoneNumberObservable
                                .debounce(1, TimeUnit.SECONDS, Schedulers.io())
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    // This is called one second after the last phone edit. debounce emits on the
                    // io scheduler, so observeOn moves the call to the main thread for setError.
                    @Override
                    public void call(Boolean isValid) {
                        mObdPhoneNumber.setError(isValid ? null :
                                getString(R.string.tutorial_premium_step_one_number_wrong));
                    }
                });

        // Validate serial number after some time
        mLifecycleObservable
                .bindLifecycle(
                        serialNumberObservable
                                .debounce(2, TimeUnit.SECONDS, Schedulers.io())
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    // The serial check waits two seconds after the last edit and is moved to the
                    // main thread the same way.
                    @Override
                    public void call(Boolean isValid) {
                        mObdSerialNumber.setError(isValid ? null :
                                getString(R.string.tutorial_premium_step_one_serial_wrong));
                    }
                });
    }

    /**
     * If user clicks next, post new observable to service and send serial number and cellphone number
     * to Selbebex server
     * @param obdStepNext event for going next in premium unlocking flow
     */
    @Subscribe
    public void onNextClick(PremiumTutorialNext obdStepNext) {

        // The dialog stays up until onCompleted or onError dismisses it.
        mProgressDialogHelper.setProgressMessage(R.string.tutorial_premium_step_one_progress).show();
        // Save this observable so that we can store it in retained fragment when configuration changes
        final Observable<Void> observable =
                mLifecycleObservable
                        .bindLifecycle(
                                mSelbebexService.createObdDevice(
                                        mUserPreferences.getUserCurrentCarId(),
                                        new ObdDeviceRequest(new ObdDevice(
                                                mObdSerialNumber.getText().toString(),
                                                // Send phone number in E164 format
                                                mPhoneNumberUtils.format(
                                                        mPhoneNumber,
                                                        PhoneNumberUtil.PhoneNumberFormat.E164)
                                        ))
                                ))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .cache();
        // Store it into retained fragment
        mRetainFragment.setObservable(observable);
        // This subscribe starts the request. cache lets a subscriber re-attached after rotation
        // share its single result instead of sending it twice.
        observable.subscribe(this);
    }

    @Override
    public void onCompleted() {
        // The observable is cleared before the done event, so a view created later does not
        // re-subscribe and post completion again.
        mProgressDialogHelper.dismiss();
        // Clear observable because we don't need it anymore
        mRetainFragment.clearObservable();
        // Notify that this step is done and to move onto next step
        mBus.post(new TutorialPremiumStepDone());
    }

    @Override
    public void onError(Throwable e) {
        // The retained observable is cleared here, so a view recreated later does not re-subscribe
        // and replay this same error.
        mProgressDialogHelper.dismiss();
        mRetainFragment.clearObservable();
        // Notify user that there is an error occurred
        MessageDialogFragment messageDialogFragment =
                MessageDialogFragment.newInstance(
                        // Pass throwable so that fragment will create appropriate message
                        e);
        // The dialog goes into the child manager with no tag.
        messageDialogFragment.show(getChildFragmentManager(), null);
    }

    @Override
    public void onNext(Void aVoid) {
        // Do nothing, wait for complete observable
    }

    /**
     * Get retain fragment or create new instance, into this retain fragment we
     * will put observable so that we can stay in same state through configuration
     * changes
     * @return retained fragment instance
     */
    private RetainFragment<Void> getRetainFragment() {
        // The retain fragment is kept in this fragment's own manager, not in the child manager.
        FragmentManager fm = getFragmentManager();
        // Try to find retain fragment
        mRetainFragment = (RetainFragment<Void>) fm.findFragmentByTag(TAG_RETAIN_FRAGMENT);
        // If retain fragment is null, it has not been created yet
        if (mRetainFragment == null) {
            mRetainFragment = new RetainFragment<Void>();
            // This allows the add even after state was saved. The transaction is applied later, so
            // the new instance is returned directly rather than looked up again.
            fm.beginTransaction().add(mRetainFragment, TAG_RETAIN_FRAGMENT).commitAllowingStateLoss();
        }
        // Return found or newly created retain fragment
        return mRetainFragment;
    }

    @Override
    protected List<Object> getModules() {
        List<Object> modules = super.getModules();
        // This screen's module is appended to the base list and receives this fragment.
        modules.add(new PremiumStepOneModule(this));
        return modules;
    }

    @Override
    protected int getScreenTitleResId() {
        return R.string.premium_step_one_title;
    }
}
