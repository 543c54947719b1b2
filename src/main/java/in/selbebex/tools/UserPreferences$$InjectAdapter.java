/*
 * A Dagger binding that builds UserPreferences. attach looks up the Context bound under the
 * ForApplication qualifier, getDependencies reports it to the graph, and get passes it to the
 * constructor. attach must run before get; otherwise the context binding is still null.
 */
package in.selbebex.tools;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class UserPreferences$$InjectAdapter extends Binding<UserPreferences> implements Provider<UserPreferences> {
  private Binding<Context> context;

  public UserPreferences$$InjectAdapter() {
    // The third argument marks the binding as a singleton.
    super("in.selbebex.tools.UserPreferences", "members/in.selbebex.tools.UserPreferences", true, UserPreferences.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("@in.selbebex.dagger.ForApplication()/android.content.Context", UserPreferences.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
  }

  @Override
  public UserPreferences get() {
    UserPreferences result = new UserPreferences(context.get());
    return result;
  }

}
