/*
 * Dagger binding that builds FeedDaoImpl through its constructor with a ContentResolver and
 * UserPreferences. attach resolves both bindings from the linker and must run before get, which
 * reads them in constructor order.
 */
package in.selbebex.fragment.dashboard.model;

import android.content.ContentResolver;

import dagger.internal.Binding;
import dagger.internal.Linker;

import in.selbebex.tools.UserPreferences;

import java.util.Set;

import javax.inject.Provider;

public final class FeedDaoImpl$$InjectAdapter extends Binding<FeedDaoImpl> implements Provider<FeedDaoImpl> {
  private Binding<ContentResolver> contentResolver;
  private Binding<UserPreferences> userPreferences;

  public FeedDaoImpl$$InjectAdapter() {
    // The false flag leaves the binding unscoped, so each request for a FeedDaoImpl builds a new
    // one.
    super("in.selbebex.fragment.dashboard.model.FeedDaoImpl", "members/in.selbebex.fragment.dashboard.model.FeedDaoImpl", false, FeedDaoImpl.class);
  }

  @Override public void attach(Linker linker) {
    contentResolver = (Binding<ContentResolver>) linker.requestBinding("android.content.ContentResolver", FeedDaoImpl.class, getClass().getClassLoader());
    userPreferences = (Binding<UserPreferences>) linker.requestBinding("in.selbebex.tools.UserPreferences", FeedDaoImpl.class, getClass().getClassLoader());
  }

  /**
   * Both go in the construction set because they are constructor parameters rather than injected
   * fields.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(contentResolver);
    getBindings.add(userPreferences);
  }

  @Override public FeedDaoImpl get() {
    FeedDaoImpl result = new FeedDaoImpl(contentResolver.get(), userPreferences.get());
    return result;
  }

}
