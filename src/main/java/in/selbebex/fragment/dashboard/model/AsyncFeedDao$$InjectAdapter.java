/*
 * Dagger binding that constructs AsyncFeedDao by passing four resolved dependencies to its
 * constructor. attach looks up each binding by key from the linker and must run before get.
 * getDependencies reports all four as needed for construction, and get reads them in the same
 * order as the constructor's parameters.
 */
package in.selbebex.fragment.dashboard.model;

import dagger.internal.Binding;
import dagger.internal.Linker;

import in.selbebex.retrofit.SelbebexService;
import in.selbebex.tools.UserPreferences;

import java.util.Set;

import javax.inject.Provider;

import rx.Scheduler;

public final class AsyncFeedDao$$InjectAdapter extends Binding<AsyncFeedDao> implements Provider<AsyncFeedDao> {
  private Binding<SelbebexService> selbebexService;
  private Binding<FeedDao> feedDao;
  private Binding<UserPreferences> userPreferences;
  private Binding<Scheduler> networkScheduler;

  public AsyncFeedDao$$InjectAdapter() {
    // The true flag marks the binding singleton, so the graph shares one AsyncFeedDao and the
    // observable chains it builds.
    super("in.selbebex.fragment.dashboard.model.AsyncFeedDao", "members/in.selbebex.fragment.dashboard.model.AsyncFeedDao", true, AsyncFeedDao.class);
  }

  @Override public void attach(Linker linker) {
    selbebexService = (Binding<SelbebexService>) linker.requestBinding("in.selbebex.retrofit.SelbebexService", AsyncFeedDao.class, getClass().getClassLoader());
    feedDao = (Binding<FeedDao>) linker.requestBinding("in.selbebex.fragment.dashboard.model.FeedDao", AsyncFeedDao.class, getClass().getClassLoader());
    userPreferences = (Binding<UserPreferences>) linker.requestBinding("in.selbebex.tools.UserPreferences", AsyncFeedDao.class, getClass().getClassLoader());
    // Requested by the plain rx.Scheduler key, so whatever Scheduler the graph binds without a
    // qualifier becomes the network scheduler.
    networkScheduler = (Binding<Scheduler>) linker.requestBinding("rx.Scheduler", AsyncFeedDao.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(selbebexService);
    getBindings.add(feedDao);
    getBindings.add(userPreferences);
    getBindings.add(networkScheduler);
  }

  @Override public AsyncFeedDao get() {
    AsyncFeedDao result = new AsyncFeedDao(selbebexService.get(), feedDao.get(), userPreferences.get(), networkScheduler.get());
    return result;
  }

}
