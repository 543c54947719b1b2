/*
 * Lets the dependency-injection graph build DevicePreferences from the Context bound under the
 * ForApplication qualifier. attach resolves that binding, getDependencies reports it, and get
 * constructs the object. The true flag marks the binding as a singleton, matching the class's
 * @Singleton annotation, so the graph hands out one shared instance.
 */
package in.selbebex.tools;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DevicePreferences$$InjectAdapter extends Binding<DevicePreferences> implements Provider<DevicePreferences> {
  private Binding<Context> context;

  public DevicePreferences$$InjectAdapter() {
    super("in.selbebex.tools.DevicePreferences", "members/in.selbebex.tools.DevicePreferences", true, DevicePreferences.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("@in.selbebex.dagger.ForApplication()/android.content.Context", DevicePreferences.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
  }

  @Override
  public DevicePreferences get() {
    return new DevicePreferences(context.get());
  }

}
