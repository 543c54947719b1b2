/*
 * Lets the dependency injector fill a BaseSearchableFragment's injected fields. attach looks up
 * bindings for the activity-scoped Context, the LifecycleObservable and the
 * ProgressApiLoaderFragment members binding. getDependencies reports those three bindings as
 * members-injection dependencies. injectMembers then copies their values into the fragment, so
 * attach has to run before injectMembers.
 */
package in.selbebex.fragment;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import in.selbebex.rx.LifecycleObservable;
import in.selbebex.tools.ProgressApiLoaderFragment;

import java.util.Set;

/**
 * A binding from members/in.selbebex.fragment.BaseSearchableFragment to members/in.selbebex.tools.ProgressApiLoaderFragment
 */
public final class BaseSearchableFragment$$InjectAdapter extends Binding<BaseSearchableFragment> implements MembersInjector<BaseSearchableFragment> {
  /**
   * Each field stays null until attach resolves it through the linker.
   */
  private Binding<Context> mContext;
  private Binding<LifecycleObservable> mLifecycleObservable;
  private Binding<ProgressApiLoaderFragment> supertype;

  public BaseSearchableFragment$$InjectAdapter() {
    // The null provide key and members/ key make this a binding that injects fields of an existing
    // object, with a fresh lookup on each use.
    super(null, "members/in.selbebex.fragment.BaseSearchableFragment", NOT_SINGLETON, BaseSearchableFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mContext = (Binding<Context>) linker.requestBinding("@in.selbebex.dagger.ForActivity()/android.content.Context", BaseSearchableFragment.class, getClass().getClassLoader());
    mLifecycleObservable = (Binding<LifecycleObservable>) linker.requestBinding("in.selbebex.rx.LifecycleObservable", BaseSearchableFragment.class, getClass().getClassLoader());
    // The supertype binding lets ProgressApiLoaderFragment inject its own fields on the same
    // object.
    supertype = (Binding<ProgressApiLoaderFragment>) linker.requestBinding("members/in.selbebex.tools.ProgressApiLoaderFragment", BaseSearchableFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mContext);
    injectMembersBindings.add(mLifecycleObservable);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(BaseSearchableFragment object) {
    object.mContext = mContext.get();
    object.mLifecycleObservable = mLifecycleObservable.get();
    // Fields declared here are set first, and then the parent type's fields are injected on the
    // same object.
    supertype.injectMembers(object);
  }

}
