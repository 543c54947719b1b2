/*
 * Builds HomescreenFragment instances and fills their @Inject fields from Dagger's runtime object
 * graph. attach asks the Linker for one binding per injected field, plus the members-only binding
 * of BaseFragment. getDependencies reports all of these so the graph can be validated. get
 * constructs a fresh fragment and passes it to injectMembers. injectMembers copies each binding's
 * current value into the matching field and then lets the superclass binding fill inherited
 * members. attach must run before get or injectMembers, because every binding field is null until
 * then.
 */
package in.selbebex.fragment.dashboard;

import android.content.Context;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import in.selbebex.fragment.BaseFragment;
import in.selbebex.fragment.dashboard.presenter.FeedPresenter;
import in.selbebex.rx.LifecycleObservable;
import in.selbebex.tools.DateHelper;
import in.selbebex.tools.UserPreferences;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<Foo>} implements {@code Provider<Foo>} and also does
 * field and method injection.
 */
public final class HomescreenFragment$$InjectAdapter extends Binding<HomescreenFragment> implements Provider<HomescreenFragment>, MembersInjector<HomescreenFragment> {
    private Binding<Context> mContext;
    private Binding<UserPreferences> mUserPreferences;
    private Binding<FeedAdapter> mAdapter;
    private Binding<Resources> mResources;
    private Binding<FeedPresenter> mFeedPresenter;
    private Binding<LifecycleObservable> mLifecycleObservable;
    private Binding<DateHelper> mDateHelper;
    /**
     * Used only to inject BaseFragment's own members into the same object, never to construct
     * anything.
     */
    private Binding<BaseFragment> supertype;

    public HomescreenFragment$$InjectAdapter() {
        // The first key is the provider key for the fragment and the second, with the "members/"
        // prefix, is its members-injection key; the false flag marks the binding as not a
        // singleton, so each get() yields a new fragment.
        super("in.selbebex.fragment.dashboard.HomescreenFragment", "members/in.selbebex.fragment.dashboard.HomescreenFragment", false, in.selbebex.fragment.dashboard.HomescreenFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // The key includes the ForActivity qualifier, so this resolves the activity-scoped Context
        // rather than an unqualified Context binding.
        mContext = (Binding<Context>) linker.requestBinding("@in.selbebex.dagger.ForActivity()/android.content.Context", in.selbebex.fragment.dashboard.HomescreenFragment.class, getClass().getClassLoader());
        mUserPreferences = (Binding<UserPreferences>) linker.requestBinding("in.selbebex.tools.UserPreferences", in.selbebex.fragment.dashboard.HomescreenFragment.class, getClass().getClassLoader());
        mAdapter = (Binding<FeedAdapter>) linker.requestBinding("in.selbebex.fragment.dashboard.FeedAdapter", in.selbebex.fragment.dashboard.HomescreenFragment.class, getClass().getClassLoader());
        mResources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", in.selbebex.fragment.dashboard.HomescreenFragment.class, getClass().getClassLoader());
        mFeedPresenter = (Binding<FeedPresenter>) linker.requestBinding("in.selbebex.fragment.dashboard.presenter.FeedPresenter", in.selbebex.fragment.dashboard.HomescreenFragment.class, getClass().getClassLoader());
        mLifecycleObservable = (Binding<LifecycleObservable>) linker.requestBinding("in.selbebex.rx.LifecycleObservable", in.selbebex.fragment.dashboard.HomescreenFragment.class, getClass().getClassLoader());
        mDateHelper = (Binding<DateHelper>) linker.requestBinding("in.selbebex.tools.DateHelper", in.selbebex.fragment.dashboard.HomescreenFragment.class, getClass().getClassLoader());
        // The members-only key injects fields without constructing a BaseFragment; the false flag
        // lets the superclass have no injectable members without the request failing.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/in.selbebex.fragment.BaseFragment", in.selbebex.fragment.dashboard.HomescreenFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding goes into the members set and none into getBindings, because construction
        // itself needs nothing: the fragment is built with its no-argument constructor.
        injectMembersBindings.add(mContext);
        injectMembersBindings.add(mUserPreferences);
        injectMembersBindings.add(mAdapter);
        injectMembersBindings.add(mResources);
        injectMembersBindings.add(mFeedPresenter);
        injectMembersBindings.add(mLifecycleObservable);
        injectMembersBindings.add(mDateHelper);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns the fully provisioned instance satisfying the contract for
     * {@code Provider<in.selbebex.fragment.dashboard.HomescreenFragment>}.
     */
    @Override
    public in.selbebex.fragment.dashboard.HomescreenFragment get() {
        in.selbebex.fragment.dashboard.HomescreenFragment result = new in.selbebex.fragment.dashboard.HomescreenFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * satisfying the contract for {@code Provider<in.selbebex.fragment.dashboard.HomescreenFragment>}.
     */
    @Override
    public void injectMembers(in.selbebex.fragment.dashboard.HomescreenFragment object) {
        // Each dependency is fetched from its binding at injection time; the superclass members
        // are injected last, after the subclass fields.
        object.mContext = mContext.get();
        object.mUserPreferences = mUserPreferences.get();
        object.mAdapter = mAdapter.get();
        object.mResources = mResources.get();
        object.mFeedPresenter = mFeedPresenter.get();
        object.mLifecycleObservable = mLifecycleObservable.get();
        object.mDateHelper = mDateHelper.get();
        supertype.injectMembers(object);
    }
}
