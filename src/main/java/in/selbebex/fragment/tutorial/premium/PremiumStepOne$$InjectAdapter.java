/*
 * Wires a PremiumStepOne fragment's injected fields into the Dagger object graph. attach resolves
 * one binding for each @Inject field, plus a members binding for BaseFragment. getDependencies
 * reports these bindings to the graph. get or injectMembers then copies each binding's current
 * value into the fragment. attach has to run first, because until then every binding field is null
 * and injection would throw a NullPointerException.
 */
package in.selbebex.fragment.tutorial.premium;

import android.content.Context;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import in.selbebex.fragment.BaseFragment;
import in.selbebex.retrofit.SelbebexService;
import in.selbebex.retrofit.ProgressDialogHelper;
import in.selbebex.rx.LifecycleObservable;
import in.selbebex.tools.UserPreferences;

import java.util.Set;

import javax.inject.Provider;

public final class PremiumStepOne$$InjectAdapter
        extends Binding<PremiumStepOne>
        implements Provider<PremiumStepOne>, MembersInjector<PremiumStepOne> {

    private Binding<Context> mContext;
    private Binding<LifecycleObservable> mLifecycleObservable;
    private Binding<PhoneNumberUtil> mPhoneNumberUtils;
    private Binding<String> mLocale;
    private Binding<SelbebexService> mSelbebexService;
    private Binding<UserPreferences> mUserPreferences;
    private Binding<ProgressDialogHelper> mProgressDialogHelper;
    private Binding<BaseFragment> supertype;

    public PremiumStepOne$$InjectAdapter() {
        // The first key serves requests for the fragment itself, and the members/ key serves field
        // injection only; BaseFragment is reached through a key of the same form.
        super("in.selbebex.fragment.tutorial.premium.PremiumStepOne",
                "members/in.selbebex.fragment.tutorial.premium.PremiumStepOne",
                false,
                PremiumStepOne.class);
    }

    @Override
    public void attach(Linker linker) {
        // The key carries the ForApplication qualifier to match the qualified Context field, so an
        // unqualified Context binding is not used here.
        mContext = (Binding<Context>) linker.requestBinding("@in.selbebex.dagger.ForApplication()/android.content.Context", PremiumStepOne.class, getClass().getClassLoader());
        mLifecycleObservable = (Binding<LifecycleObservable>) linker.requestBinding("in.selbebex.rx.LifecycleObservable", PremiumStepOne.class, getClass().getClassLoader());
        mPhoneNumberUtils = (Binding<PhoneNumberUtil>) linker.requestBinding("com.google.i18n.phonenumbers.PhoneNumberUtil", PremiumStepOne.class, getClass().getClassLoader());
        // This is a plain String key with no qualifier, so the locale comes from whatever
        // unqualified String binding the graph provides.
        mLocale = (Binding<String>) linker.requestBinding("java.lang.String", PremiumStepOne.class, getClass().getClassLoader());
        mSelbebexService = (Binding<SelbebexService>) linker.requestBinding("in.selbebex.retrofit.SelbebexService", PremiumStepOne.class, getClass().getClassLoader());
        mUserPreferences = (Binding<UserPreferences>) linker.requestBinding("in.selbebex.tools.UserPreferences", PremiumStepOne.class, getClass().getClassLoader());
        mProgressDialogHelper = (Binding<ProgressDialogHelper>) linker.requestBinding("in.selbebex.retrofit.ProgressDialogHelper", PremiumStepOne.class, getClass().getClassLoader());
        // It is requested under the members/ key, so only BaseFragment's field injections are
        // linked, not a way to construct a BaseFragment.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/in.selbebex.fragment.BaseFragment", PremiumStepOne.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding goes into the members set and none into getBindings, because get() calls
        // the no-argument constructor and needs no bindings for it.
        injectMembersBindings.add(mContext);
        injectMembersBindings.add(mLifecycleObservable);
        injectMembersBindings.add(mPhoneNumberUtils);
        injectMembersBindings.add(mLocale);
        injectMembersBindings.add(mSelbebexService);
        injectMembersBindings.add(mUserPreferences);
        injectMembersBindings.add(mProgressDialogHelper);
        injectMembersBindings.add(supertype);
    }

    @Override
    public PremiumStepOne get() {
        PremiumStepOne result = new PremiumStepOne();
        // Each call builds a new fragment and fills it through injectMembers.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(PremiumStepOne object) {
        object.mContext = mContext.get();
        object.mLifecycleObservable = mLifecycleObservable.get();
        object.mPhoneNumberUtils = mPhoneNumberUtils.get();
        object.mLocale = mLocale.get();
        object.mSelbebexService = mSelbebexService.get();
        object.mUserPreferences = mUserPreferences.get();
        object.mProgressDialogHelper = mProgressDialogHelper.get();
        // This fragment's own fields are set first, and then BaseFragment's injections run on the
        // same object.
        supertype.injectMembers(object);
    }

}
