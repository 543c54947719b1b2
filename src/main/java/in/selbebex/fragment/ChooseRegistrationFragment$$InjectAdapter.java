/*
 * Dagger binding for the registration fragment. attach resolves the bindings for the GcmHelper
 * field and for BaseFragment's members. get constructs a fragment and injects it; injectMembers
 * fills an existing instance. attach must have run before get or injectMembers, since both read
 * the bindings it stores.
 */
package in.selbebex.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import in.selbebex.gcm.GcmHelper;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates ChooseRegistrationFragment and injects its members.
 */
public final class ChooseRegistrationFragment$$InjectAdapter extends Binding<ChooseRegistrationFragment> implements Provider<ChooseRegistrationFragment>, MembersInjector<ChooseRegistrationFragment> {
    private Binding<GcmHelper> mGcmHelper;
    private Binding<BaseFragment> supertype;

    public ChooseRegistrationFragment$$InjectAdapter() {
        // Arguments are the provide key, the members-injection key, the non-singleton flag, and
        // the class being bound.
        super("in.selbebex.fragment.ChooseRegistrationFragment", "members/in.selbebex.fragment.ChooseRegistrationFragment", false, ChooseRegistrationFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mGcmHelper = (Binding<GcmHelper>) linker.requestBinding("in.selbebex.gcm.GcmHelper", ChooseRegistrationFragment.class, getClass().getClassLoader());
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/in.selbebex.fragment.BaseFragment", ChooseRegistrationFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Both bindings are listed only as members-injection dependencies; get needs none of its own
     * because the constructor takes no arguments.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mGcmHelper);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ChooseRegistrationFragment get() {
        ChooseRegistrationFragment result = new ChooseRegistrationFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ChooseRegistrationFragment object) {
        // The class's own field is set first, then BaseFragment's members are injected on the same
        // object.
        object.mGcmHelper = mGcmHelper.get();
        supertype.injectMembers(object);
    }

}
