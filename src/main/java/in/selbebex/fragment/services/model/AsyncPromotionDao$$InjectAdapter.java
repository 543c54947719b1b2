/*
 * A Dagger binding that builds AsyncPromotionDao through its constructor. attach asks the linker
 * for the service, the preferences and the NetworkScheduler-qualified scheduler by key.
 * getDependencies reports those three bindings so the graph can be checked. get calls the
 * constructor with their current values. attach must run before get, otherwise the three binding
 * fields are still null.
 */
package in.selbebex.fragment.services.model;

import dagger.internal.Binding;
import dagger.internal.Linker;

import in.selbebex.retrofit.SelbebexService;
import in.selbebex.tools.UserPreferences;

import java.util.Set;

import javax.inject.Provider;

import rx.Scheduler;

public final class AsyncPromotionDao$$InjectAdapter extends Binding<AsyncPromotionDao> implements Provider<AsyncPromotionDao> {
  private Binding<SelbebexService> selbebexService;
  private Binding<UserPreferences> userPreferences;
  private Binding<Scheduler> networkScheduler;

  public AsyncPromotionDao$$InjectAdapter() {
    // The false argument marks the binding as not singleton, so each get call creates a new dao
    // with its own promotion stream.
    super("in.selbebex.fragment.services.model.AsyncPromotionDao", "members/in.selbebex.fragment.services.model.AsyncPromotionDao", false, AsyncPromotionDao.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    selbebexService = (Binding<SelbebexService>) linker.requestBinding("in.selbebex.retrofit.SelbebexService", AsyncPromotionDao.class, getClass().getClassLoader());
    userPreferences = (Binding<UserPreferences>) linker.requestBinding("in.selbebex.tools.UserPreferences", AsyncPromotionDao.class, getClass().getClassLoader());
    // The key carries the qualifier prefix, so only a Scheduler bound with @NetworkScheduler
    // matches it, not a plain Scheduler binding.
    networkScheduler = (Binding<Scheduler>) linker.requestBinding("@in.selbebex.dagger.NetworkScheduler()/rx.Scheduler", AsyncPromotionDao.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(selbebexService);
    getBindings.add(userPreferences);
    getBindings.add(networkScheduler);
  }

  @Override
  public AsyncPromotionDao get() {
    AsyncPromotionDao result = new AsyncPromotionDao(selbebexService.get(), userPreferences.get(), networkScheduler.get());
    return result;
  }
}
