/*
 * Dagger binding that creates and fills StandardTutorialActivity. attach resolves the
 * UserPreferences binding and the BaseTutorialActivity members binding through the linker, and
 * getDependencies reports both as member-injection dependencies. injectMembers sets
 * mUserPreferences, then delegates to the supertype binding for the base class fields. attach must
 * run before get or injectMembers, because both binding fields start null.
 */
package in.selbebex.activities;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import in.selbebex.tools.UserPreferences;

import java.util.Set;

import javax.inject.Provider;

public final class StandardTutorialActivity$$InjectAdapter extends Binding<StandardTutorialActivity> implements Provider<StandardTutorialActivity>, MembersInjector<StandardTutorialActivity> {
  private Binding<UserPreferences> mUserPreferences;
  private Binding<BaseTutorialActivity> supertype;

  public StandardTutorialActivity$$InjectAdapter() {
    // Registers the provider key and the members key for this class; false marks the binding as
    // not a singleton.
    super("in.selbebex.activities.StandardTutorialActivity", "members/in.selbebex.activities.StandardTutorialActivity", false, StandardTutorialActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mUserPreferences = (Binding<UserPreferences>) linker.requestBinding("in.selbebex.tools.UserPreferences", StandardTutorialActivity.class, getClass().getClassLoader());
    // Requested by its members key, so it injects the fields declared in BaseTutorialActivity
    // rather than creating an instance.
    supertype = (Binding<BaseTutorialActivity>) linker.requestBinding("members/in.selbebex.activities.BaseTutorialActivity", StandardTutorialActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into the members set and none into getBindings, because the constructor takes no
    // injected arguments.
    injectMembersBindings.add(mUserPreferences);
    injectMembersBindings.add(supertype);
  }

  @Override
  public StandardTutorialActivity get() {
    StandardTutorialActivity result = new StandardTutorialActivity();
    // A plain no-argument construction followed by field injection.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(StandardTutorialActivity object) {
    // This class's own field is set first, then the base class fields via the supertype binding.
    object.mUserPreferences = mUserPreferences.get();
    supertype.injectMembers(object);
  }

}
