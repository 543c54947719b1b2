/*
 * Dagger binding that builds and injects RoutesFragment. attach asks the linker for the
 * UserPreferences binding and for the BaseFragment members binding. injectMembers sets
 * mUserPreferences and then hands the object to the supertype binding, so fields injected in
 * BaseFragment are filled as well. get creates a fragment with the no-argument constructor and
 * injects it in the same way.
 */
package in.selbebex.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import in.selbebex.tools.UserPreferences;

import java.util.Set;

import javax.inject.Provider;

public final class RoutesFragment$$InjectAdapter extends Binding<RoutesFragment> implements Provider<RoutesFragment>, MembersInjector<RoutesFragment> {
  private Binding<UserPreferences> mUserPreferences;
  private Binding<BaseFragment> supertype;

  public RoutesFragment$$InjectAdapter() {
    // Gives the provide key, the members key, false for not a singleton, and the class that
    // requires this binding.
    super("in.selbebex.fragment.RoutesFragment", "members/in.selbebex.fragment.RoutesFragment", false, in.selbebex.fragment.RoutesFragment.class);
  }

  @Override public void attach(Linker linker) {
    mUserPreferences = (Binding<UserPreferences>) linker.requestBinding("in.selbebex.tools.UserPreferences", in.selbebex.fragment.RoutesFragment.class, getClass().getClassLoader());
    // Requests BaseFragment's members binding, passing false and true as the extra requestBinding
    // flags.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/in.selbebex.fragment.BaseFragment", in.selbebex.fragment.RoutesFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both dependencies are member injections; get takes no constructor arguments.
    injectMembersBindings.add(mUserPreferences);
    injectMembersBindings.add(supertype);
  }

  @Override public RoutesFragment get() {
    RoutesFragment result = new RoutesFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(RoutesFragment object) {
    object.mUserPreferences = mUserPreferences.get();
    supertype.injectMembers(object);
  }
}
