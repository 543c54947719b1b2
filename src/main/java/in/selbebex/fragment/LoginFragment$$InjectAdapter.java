/*
 * Dagger binding for LoginFragment. attach asks the linker for the GcmHelper binding and for
 * BaseFragment's members binding. getDependencies reports both as members-injection dependencies.
 * injectMembers sets mGcmHelper and then lets the BaseFragment binding fill the inherited fields,
 * so attach must run before either get or injectMembers.
 */
package in.selbebex.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import in.selbebex.gcm.GcmHelper;

import java.util.Set;

import javax.inject.Provider;

public final class LoginFragment$$InjectAdapter extends Binding<LoginFragment>
    implements Provider<LoginFragment>, MembersInjector<LoginFragment> {

  private Binding<GcmHelper> mGcmHelper;
  private Binding<BaseFragment> supertype;

  public LoginFragment$$InjectAdapter() {
    // The false flag makes the binding non-singleton, so each get call builds and injects a new
    // fragment.
    super("in.selbebex.fragment.LoginFragment", "members/in.selbebex.fragment.LoginFragment",
        false, LoginFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mGcmHelper = (Binding<GcmHelper>) linker.requestBinding("in.selbebex.gcm.GcmHelper",
        LoginFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding(
        "members/in.selbebex.fragment.BaseFragment", LoginFragment.class,
        getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mGcmHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LoginFragment get() {
    LoginFragment result = new LoginFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LoginFragment object) {
    object.mGcmHelper = mGcmHelper.get();
    supertype.injectMembers(object);
  }

}
