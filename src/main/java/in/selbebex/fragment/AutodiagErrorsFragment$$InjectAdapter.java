/*
 * Dagger binding for AutodiagErrorsFragment. attach resolves the UserPreferences binding and
 * BaseFragment's members injector. get builds a fragment with the no-argument constructor.
 * injectMembers fills mUserPreferences and then hands the same object to BaseFragment's injector.
 * attach must run before get or injectMembers, because both read the bindings it sets.
 */
package in.selbebex.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import in.selbebex.tools.UserPreferences;

import java.util.Set;

import javax.inject.Provider;

public final class AutodiagErrorsFragment$$InjectAdapter extends Binding<AutodiagErrorsFragment> implements Provider<AutodiagErrorsFragment>, MembersInjector<AutodiagErrorsFragment> {
  private Binding<UserPreferences> mUserPreferences;
  private Binding<BaseFragment> supertype;

  public AutodiagErrorsFragment$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so each get call builds a new
    // fragment.
    super("in.selbebex.fragment.AutodiagErrorsFragment", "members/in.selbebex.fragment.AutodiagErrorsFragment", false, AutodiagErrorsFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mUserPreferences = (Binding<UserPreferences>) linker.requestBinding("in.selbebex.tools.UserPreferences", AutodiagErrorsFragment.class, getClass().getClassLoader());
    // The members key asks only for BaseFragment's members injector, not for a provider of
    // BaseFragment.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/in.selbebex.fragment.BaseFragment", AutodiagErrorsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mUserPreferences);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AutodiagErrorsFragment get() {
    AutodiagErrorsFragment result = new AutodiagErrorsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AutodiagErrorsFragment object) {
    object.mUserPreferences = mUserPreferences.get();
    supertype.injectMembers(object);
  }
}
