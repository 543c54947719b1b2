/*
 * Lets the dependency-injection graph build DateHelper. attach looks up the Context bound under
 * the ForActivity qualifier, getDependencies reports that binding, and get passes its value to the
 * constructor. The false flag leaves the binding unscoped, so each get creates a new DateHelper.
 * attach must run before get, because the context field is null until then.
 */
package in.selbebex.tools;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DateHelper$$InjectAdapter extends Binding<DateHelper> implements Provider<DateHelper> {
  private Binding<Context> context;

  public DateHelper$$InjectAdapter() {
    super("in.selbebex.tools.DateHelper", "members/in.selbebex.tools.DateHelper", false, DateHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("@in.selbebex.dagger.ForActivity()/android.content.Context", DateHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
  }

  @Override
  public DateHelper get() {
    return new DateHelper(context.get());
  }

}
