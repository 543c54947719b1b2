/*
 * Dagger binding that creates StandardStepFive and fills its injected fields. attach must run
 * before get or injectMembers, because it resolves the bindings those calls read: the service, the
 * lifecycle observable and BaseFragment's members. get creates the fragment with its no-argument
 * constructor and then runs the same member injection used for fragments created elsewhere.
 */
package in.selbebex.fragment.tutorial.standard;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import in.selbebex.fragment.BaseFragment;
import in.selbebex.retrofit.SelbebexService;
import in.selbebex.rx.LifecycleObservable;

import java.util.Set;

import javax.inject.Provider;

public final class StandardStepFive$$InjectAdapter extends Binding<StandardStepFive> implements Provider<StandardStepFive>, MembersInjector<StandardStepFive> {
    private Binding<SelbebexService> mSelbebexService;
    private Binding<LifecycleObservable> mLifecycleObservable;
    private Binding<BaseFragment> supertype;

    public StandardStepFive$$InjectAdapter() {
        // The two keys register this binding both for providing the fragment and for member
        // injection. false marks it as not a singleton, so each get call yields a new fragment.
        super("in.selbebex.fragment.tutorial.standard.StandardStepFive", "members/in.selbebex.fragment.tutorial.standard.StandardStepFive", false, StandardStepFive.class);
    }

    @Override
    public void attach(Linker linker) {
        this.mSelbebexService = (Binding<SelbebexService>)linker.requestBinding("in.selbebex.retrofit.SelbebexService", StandardStepFive.class, this.getClass().getClassLoader());
        this.mLifecycleObservable = (Binding<LifecycleObservable>)linker.requestBinding("in.selbebex.rx.LifecycleObservable", StandardStepFive.class, this.getClass().getClassLoader());
        // The members key requests only BaseFragment's field injection, not a way to construct a
        // BaseFragment.
        this.supertype = (Binding<BaseFragment>)linker.requestBinding("members/in.selbebex.fragment.BaseFragment", StandardStepFive.class, this.getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three go into the members set because the constructor takes no arguments, which
        // leaves the get set empty.
        injectMembersBindings.add(this.mSelbebexService);
        injectMembersBindings.add(this.mLifecycleObservable);
        injectMembersBindings.add(this.supertype);
    }

    @Override
    public StandardStepFive get() {
        StandardStepFive result = new StandardStepFive();
        this.injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(StandardStepFive object) {
        object.mSelbebexService = this.mSelbebexService.get();
        object.mLifecycleObservable = this.mLifecycleObservable.get();
        // Superclass fields are injected after this class's own two fields.
        this.supertype.injectMembers(object);
    }
}
