/*
 * Supplies DebugOptionsFragment instances and fills their injected fields for a Dagger object
 * graph. attach looks up the UserPreferences binding and the BaseFragment members binding through
 * the Linker, and getDependencies reports both to the graph. get builds a fragment with the
 * no-argument constructor and then runs injectMembers on it. attach must run before get or
 * injectMembers, because both binding fields stay null until then.
 */
package in.selbebex.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import in.selbebex.tools.UserPreferences;

import java.util.Set;

import javax.inject.Provider;

public final class DebugOptionsFragment$$InjectAdapter extends Binding<DebugOptionsFragment> implements Provider<DebugOptionsFragment>, MembersInjector<DebugOptionsFragment> {
  private Binding<UserPreferences> mUserPreferences;
  private Binding<BaseFragment> supertype;

  public DebugOptionsFragment$$InjectAdapter() {
    // The first key is for provision and the second for members injection. The false flag marks
    // the binding as not a singleton, so each get() returns a new fragment.
    super("in.selbebex.fragment.DebugOptionsFragment", "members/in.selbebex.fragment.DebugOptionsFragment", false, in.selbebex.fragment.DebugOptionsFragment.class);
  }

  @Override public void attach(Linker linker) {
    mUserPreferences = (Binding<UserPreferences>) linker.requestBinding("in.selbebex.tools.UserPreferences", in.selbebex.fragment.DebugOptionsFragment.class, getClass().getClassLoader());
    // This binding fills the fields that BaseFragment declares.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/in.selbebex.fragment.BaseFragment", in.selbebex.fragment.DebugOptionsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mUserPreferences);
    injectMembersBindings.add(supertype);
  }

  @Override public in.selbebex.fragment.DebugOptionsFragment get() {
    in.selbebex.fragment.DebugOptionsFragment result = new in.selbebex.fragment.DebugOptionsFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(in.selbebex.fragment.DebugOptionsFragment object) {
    object.mUserPreferences = mUserPreferences.get();
    // Fields declared in BaseFragment are filled after this class's own field.
    supertype.injectMembers(object);
  }

}
