/*
 * Lets the dependency injector build an AssistanceFragment and fill its injected field. attach
 * resolves a UserPreferences binding and the BaseFragment members binding, and getDependencies
 * reports both as member dependencies. injectMembers sets mUserPreferences, then hands the object
 * to the supertype binding. get creates a new fragment and runs the same member injection, so both
 * paths end in the same state.
 */
package in.selbebex.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import in.selbebex.tools.UserPreferences;

import java.util.Set;

import javax.inject.Provider;

public final class AssistanceFragment$$InjectAdapter extends Binding<AssistanceFragment> implements Provider<AssistanceFragment>, MembersInjector<AssistanceFragment> {
  private Binding<UserPreferences> mUserPreferences;
  private Binding<BaseFragment> supertype;

  public AssistanceFragment$$InjectAdapter() {
    super("in.selbebex.fragment.AssistanceFragment", "members/in.selbebex.fragment.AssistanceFragment", false, AssistanceFragment.class);
  }

  @Override 
  public void attach(Linker linker) {
    mUserPreferences = (Binding<UserPreferences>) linker.requestBinding("in.selbebex.tools.UserPreferences", AssistanceFragment.class, getClass().getClassLoader());
    // This is requested as a members binding, so fields that BaseFragment itself marks for
    // injection are filled as well.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/in.selbebex.fragment.BaseFragment", AssistanceFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override 
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mUserPreferences);
    injectMembersBindings.add(supertype);
  }

  @Override 
  public AssistanceFragment get() {
    AssistanceFragment result = new AssistanceFragment();
    injectMembers(result);
    return result;
  }

  @Override 
  public void injectMembers(AssistanceFragment object) {
    object.mUserPreferences = mUserPreferences.get();
    supertype.injectMembers(object);
  }

}
