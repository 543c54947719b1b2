/*
 * Creates and fills RegisterFragment instances through Dagger's binding graph. attach looks up the
 * GcmHelper binding and the members binding of BaseProfileFragment. getDependencies reports both
 * as members-injection dependencies, and get builds a new fragment and passes it to injectMembers.
 * attach must run before get or injectMembers, because both read the bindings it stores.
 */
package in.selbebex.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import in.selbebex.gcm.GcmHelper;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding} creates and/or injects instances of a specific type.<br>
 * <br>
 * A Provider for this type can be obtained through {@link #get()}.
 */
public final class RegisterFragment$$InjectAdapter extends Binding<RegisterFragment> implements Provider<RegisterFragment>, MembersInjector<RegisterFragment> {
  private Binding<GcmHelper> mGcmHelper;
  private Binding<BaseProfileFragment> supertype;

  public RegisterFragment$$InjectAdapter() {
    // The first key provides the type and the "members/" key injects fields into an existing
    // instance; false means each get call returns a new fragment rather than a shared one.
    super("in.selbebex.fragment.RegisterFragment", "members/in.selbebex.fragment.RegisterFragment", false, RegisterFragment.class);
  }

  @Override public void attach(Linker linker) {
    mGcmHelper = (Binding<GcmHelper>) linker.requestBinding("in.selbebex.gcm.GcmHelper", RegisterFragment.class, getClass().getClassLoader());
    // The false flag lets this lookup succeed even if BaseProfileFragment declares no injected
    // members of its own.
    supertype = (Binding<BaseProfileFragment>) linker.requestBinding("members/in.selbebex.fragment.BaseProfileFragment", RegisterFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mGcmHelper);
    injectMembersBindings.add(supertype);
  }

  @Override public RegisterFragment get() {
    RegisterFragment result = new RegisterFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(RegisterFragment object) {
    object.mGcmHelper = mGcmHelper.get();
    // The own field is set first, then the superclass binding fills the fields BaseProfileFragment
    // declares on the same object.
    supertype.injectMembers(object);
  }

}
