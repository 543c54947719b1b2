/*
 * Registers the seven provider methods of SelbebexServiceModule with a Dagger 1 object graph under
 * string keys, so the feed and promotions objects can be built from them. getBindings hands one
 * adapter per provider method to the BindingsGroup. The linker then calls each adapter's attach to
 * look up its dependencies by key, getDependencies to report them, and get to produce a value by
 * calling the matching module method. attach must run before get, because the dependency fields
 * stay null until then. Qualified keys such as
 * "@in.selbebex.dagger.NetworkScheduler()/rx.Scheduler" keep the two Scheduler bindings apart.
 */
package in.selbebex.dagger;

import android.content.ContentResolver;
import android.location.Geocoder;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import in.selbebex.fragment.dashboard.model.AsyncFeedDao;
import in.selbebex.fragment.dashboard.model.FeedDao;
import in.selbebex.fragment.dashboard.presenter.FeedPresenter;
import in.selbebex.fragment.services.model.AsyncPromotionDao;
import in.selbebex.fragment.services.presenter.PromotionsPresenter;
import in.selbebex.retrofit.SelbebexService;
import in.selbebex.tools.UserPreferences;

import java.util.Set;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * A {@code ModuleAdapter} for {@link SelbebexServiceModule}.
 */
public final class SelbebexServiceModule$$ModuleAdapter extends ModuleAdapter<SelbebexServiceModule> {
  /**
   * Empty, so the module names no entry-point types that the graph must be able to inject.
   */
  private static final String[] INJECTS = new String[] {
  };

  /**
   * Empty, so no class receives static field injection from this module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };

  /**
   * Empty, so no other module is pulled in along with this one.
   */
  private static final Class<?>[] INCLUDES = new Class<?>[] {

  };

  public SelbebexServiceModule$$ModuleAdapter() {
    // The flags after INCLUDES match the module annotation: overrides is false, complete is false
    // so dependencies bound elsewhere are allowed, and library is true.
    super(SelbebexServiceModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public SelbebexServiceModule newModule() {
    // Every adapter contributed in getBindings keeps a reference to the module instance passed
    // there and calls its provider methods on it.
    return new SelbebexServiceModule();
  }

  /**
   * Each key is the fully qualified type, prefixed by its qualifier annotation when one is
   * present. The keys must equal the strings the adapters pass to requestBinding; for example, the
   * AsyncFeedDao adapter asks for the NetworkScheduler key contributed here.
   */
  @Override public void getBindings(BindingsGroup map, SelbebexServiceModule module) {
    map.contributeProvidesBinding("@in.selbebex.dagger.UiScheduler()/rx.Scheduler", new ProvideUiSchedulerProvidesAdapter(module));
    map.contributeProvidesBinding("@in.selbebex.dagger.NetworkScheduler()/rx.Scheduler", new ProvideNetworkSchedulerProvidesAdapter(module));
    map.contributeProvidesBinding("in.selbebex.fragment.dashboard.model.FeedDao", new ProvideFeedDaoProvidesAdapter(module));
    map.contributeProvidesBinding("in.selbebex.fragment.dashboard.model.AsyncFeedDao", new ProvideAsyncFeedDaoProvidesAdapter(module));
    map.contributeProvidesBinding("in.selbebex.fragment.dashboard.presenter.FeedPresenter", new ProvideFeedPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("in.selbebex.fragment.services.model.AsyncPromotionDao", new ProvideAsyncPromotionDaoProvidesAdapter(module));
    map.contributeProvidesBinding("in.selbebex.fragment.services.presenter.PromotionsPresenter", new ProvidePromotionsPresenterProvidesAdapter(module));
  }

  /**
   * A {@code Binding<in.selbebex.fragment.services.presenter.PromotionsPresenter>} which implements
   * {@link in.selbebex.dagger.SelbebexServiceModule#providePromotionsPresenter(AsyncPromotionDao)}.
   */
  public static final class ProvidePromotionsPresenterProvidesAdapter extends ProvidesBinding<PromotionsPresenter> implements Provider<PromotionsPresenter> {
    /**
     * Module instance whose providePromotionsPresenter method get calls.
     */
    private final SelbebexServiceModule module;
    /**
     * Set by attach; stays null until the linker has attached this binding.
     */
    private Binding<AsyncPromotionDao> dao;

    public ProvidePromotionsPresenterProvidesAdapter(SelbebexServiceModule module) {
      // The second argument, true, marks the binding as singleton to match @Singleton on the
      // provider, so the graph reuses one presenter. The last two arguments name the module class
      // and method that identify the binding.
      super("in.selbebex.fragment.services.presenter.PromotionsPresenter", true, "in.selbebex.dagger.SelbebexServiceModule", "providePromotionsPresenter");
      this.module = module;
      // A library binding is not reported as unused when no entry point injects it.
      setLibrary(true);
    }

    @Override @SuppressWarnings("unchecked") public void attach(Linker linker) {
      // The key must equal the one this module contributes for AsyncPromotionDao. The module class
      // is passed as the requester, and the adapter's class loader is used to find the binding.
      dao = (Binding<AsyncPromotionDao>) linker.requestBinding("in.selbebex.fragment.services.model.AsyncPromotionDao", SelbebexServiceModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      // Reporting dao lets the graph detect missing bindings and dependency cycles before any
      // value is built.
      getBindings.add(dao);
    }

    @Override public PromotionsPresenter get() {
      // dao.get() resolves AsyncPromotionDao first, which in turn resolves SelbebexService,
      // UserPreferences and the network scheduler.
      return module.providePromotionsPresenter(dao.get());
    }
  }

  /**
   * A {@code Binding<in.selbebex.fragment.services.model.AsyncPromotionDao>} which implements
   * {@link in.selbebex.dagger.SelbebexServiceModule#provideAsyncPromotionDao(SelbebexService, UserPreferences, Scheduler)}.
   */
  public static final class ProvideAsyncPromotionDaoProvidesAdapter extends ProvidesBinding<AsyncPromotionDao> implements Provider<AsyncPromotionDao> {
    private final SelbebexServiceModule module;
    private Binding<SelbebexService> service;
    private Binding<UserPreferences> userPreferences;
    private Binding<rx.Scheduler> scheduler;

    public ProvideAsyncPromotionDaoProvidesAdapter(SelbebexServiceModule module) {
      super("in.selbebex.fragment.services.model.AsyncPromotionDao", true, "in.selbebex.dagger.SelbebexServiceModule", "provideAsyncPromotionDao");
      this.module = module;
      setLibrary(true);
    }

    @Override @SuppressWarnings("unchecked") public void attach(Linker linker) {
      // This module contributes neither SelbebexService nor UserPreferences, so another module in
      // the graph must bind them; complete = false permits this.
      service = (Binding<SelbebexService>) linker.requestBinding("in.selbebex.retrofit.SelbebexService", SelbebexServiceModule.class, getClass().getClassLoader());
      userPreferences = (Binding<UserPreferences>) linker.requestBinding("in.selbebex.tools.UserPreferences", SelbebexServiceModule.class, getClass().getClassLoader());
      // The qualified key selects the io scheduler rather than the main-thread one.
      scheduler = (Binding<rx.Scheduler>) linker.requestBinding("@in.selbebex.dagger.NetworkScheduler()/rx.Scheduler", SelbebexServiceModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(service);
      getBindings.add(userPreferences);
      getBindings.add(scheduler);
    }

    @Override public AsyncPromotionDao get() {
      // The arguments follow the parameter order of provideAsyncPromotionDao, so a change to that
      // signature needs a matching change here.
      return module.provideAsyncPromotionDao(service.get(), userPreferences.get(), scheduler.get());
    }
  }

  /**
   * A {@code Binding<FeedPresenter>} which implements
   * {@link in.selbebex.dagger.SelbebexServiceModule#provideFeedPresenter(AsyncFeedDao, Geocoder)}.
   */
  public static final class ProvideFeedPresenterProvidesAdapter extends ProvidesBinding<FeedPresenter> implements Provider<FeedPresenter> {
    private final SelbebexServiceModule module;
    private Binding<AsyncFeedDao> asyncFeedDao;
    private Binding<Geocoder> geocoder;

    public ProvideFeedPresenterProvidesAdapter(SelbebexServiceModule module) {
      // false means no singleton, so each get builds a new FeedPresenter while sharing the single
      // AsyncFeedDao instance.
      super("in.selbebex.fragment.dashboard.presenter.FeedPresenter", false, "in.selbebex.dagger.SelbebexServiceModule", "provideFeedPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override @SuppressWarnings("unchecked") public void attach(Linker linker) {
      asyncFeedDao = (Binding<AsyncFeedDao>) linker.requestBinding("in.selbebex.fragment.dashboard.model.AsyncFeedDao", SelbebexServiceModule.class, getClass().getClassLoader());
      // No Geocoder binding appears in this module, so it must come from elsewhere in the graph.
      geocoder = (Binding<Geocoder>) linker.requestBinding("android.location.Geocoder", SelbebexServiceModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(asyncFeedDao);
      getBindings.add(geocoder);
    }

    @Override public FeedPresenter get() {
      // Each call resolves both dependencies and then asks the module for a fresh presenter.
      return module.provideFeedPresenter(asyncFeedDao.get(), geocoder.get());
    }
  }

  /**
   * A {@code Binding<in.selbebex.fragment.dashboard.model.AsyncFeedDao>} which implements
   * {@link in.selbebex.dagger.SelbebexServiceModule#provideAsyncFeedDao(SelbebexService, FeedDao, UserPreferences, Scheduler)}.
   */
  public static final class ProvideAsyncFeedDaoProvidesAdapter extends ProvidesBinding<AsyncFeedDao> implements Provider<AsyncFeedDao> {
    private final SelbebexServiceModule module;
    private Binding<SelbebexService> selbebexService;
    private Binding<FeedDao> feedDao;
    private Binding<UserPreferences> userPreferences;
    private Binding<rx.Scheduler> scheduler;

    public ProvideAsyncFeedDaoProvidesAdapter(SelbebexServiceModule module) {
      // true matches @Singleton on provideAsyncFeedDao, so one instance serves every
      // FeedPresenter.
      super("in.selbebex.fragment.dashboard.model.AsyncFeedDao", true, "in.selbebex.dagger.SelbebexServiceModule", "provideAsyncFeedDao");
      this.module = module;
      setLibrary(true);
    }

    @Override @SuppressWarnings("unchecked") public void attach(Linker linker) {
      selbebexService = (Binding<SelbebexService>) linker.requestBinding("in.selbebex.retrofit.SelbebexService", SelbebexServiceModule.class, getClass().getClassLoader());
      // FeedDao is contributed by this same module, and the linker resolves it through its key
      // like any other binding.
      feedDao = (Binding<FeedDao>) linker.requestBinding("in.selbebex.fragment.dashboard.model.FeedDao", SelbebexServiceModule.class, getClass().getClassLoader());
      userPreferences = (Binding<UserPreferences>) linker.requestBinding("in.selbebex.tools.UserPreferences", SelbebexServiceModule.class, getClass().getClassLoader());
      scheduler = (Binding<rx.Scheduler>) linker.requestBinding("@in.selbebex.dagger.NetworkScheduler()/rx.Scheduler", SelbebexServiceModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(selbebexService);
      getBindings.add(feedDao);
      getBindings.add(userPreferences);
      getBindings.add(scheduler);
    }

    @Override public AsyncFeedDao get() {
      // The first FeedPresenter request runs this chain: FeedPresenter, then AsyncFeedDao, then
      // FeedDao, then ContentResolver and UserPreferences. Later requests reuse the singleton
      // AsyncFeedDao.
      return module.provideAsyncFeedDao(selbebexService.get(), feedDao.get(), userPreferences.get(), scheduler.get());
    }
  }

  /**
   * A {@code Binding<in.selbebex.fragment.dashboard.model.FeedDao>} which implements
   * {@link in.selbebex.dagger.SelbebexServiceModule#provideFeedDao(ContentResolver, UserPreferences)}.
   */
  public static final class ProvideFeedDaoProvidesAdapter extends ProvidesBinding<FeedDao> implements Provider<FeedDao> {
    private final SelbebexServiceModule module;
    private Binding<ContentResolver> contentResolver;
    private Binding<UserPreferences> userPreferences;

    public ProvideFeedDaoProvidesAdapter(SelbebexServiceModule module) {
      // Singleton flag true, matching @Singleton on provideFeedDao.
      super("in.selbebex.fragment.dashboard.model.FeedDao", true, "in.selbebex.dagger.SelbebexServiceModule", "provideFeedDao");
      this.module = module;
      setLibrary(true);
    }

    @Override @SuppressWarnings("unchecked") public void attach(Linker linker) {
      // ContentResolver is bound by another module; this adapter only requests it.
      contentResolver = (Binding<ContentResolver>) linker.requestBinding("android.content.ContentResolver", SelbebexServiceModule.class, getClass().getClassLoader());
      userPreferences = (Binding<UserPreferences>) linker.requestBinding("in.selbebex.tools.UserPreferences", SelbebexServiceModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(contentResolver);
      getBindings.add(userPreferences);
    }

    @Override public FeedDao get() {
      return module.provideFeedDao(contentResolver.get(), userPreferences.get());
    }
  }

  /**
   * A {@code Binding<rx.Scheduler>} which implements
   * {@link in.selbebex.dagger.SelbebexServiceModule#provideNetworkScheduler()}.
   */
  public static final class ProvideNetworkSchedulerProvidesAdapter extends ProvidesBinding<Scheduler> implements Provider<Scheduler> {
    private final SelbebexServiceModule module;

    public ProvideNetworkSchedulerProvidesAdapter(SelbebexServiceModule module) {
      // false means each get calls provideNetworkScheduler again. There is no attach or
      // getDependencies override because the provider method takes no parameters.
      super("@in.selbebex.dagger.NetworkScheduler()/rx.Scheduler", false, "in.selbebex.dagger.SelbebexServiceModule", "provideNetworkScheduler");
      this.module = module;
      setLibrary(true);
    }

    @Override public Scheduler get() {
      return module.provideNetworkScheduler();
    }
  }

  /**
   * A {@code Binding<rx.Scheduler>} which implements
   * {@link in.selbebex.dagger.SelbebexServiceModule#provideUiScheduler()}.
   */
  public static final class ProvideUiSchedulerProvidesAdapter extends ProvidesBinding<Scheduler> implements Provider<Scheduler> {
    private final SelbebexServiceModule module;

    public ProvideUiSchedulerProvidesAdapter(SelbebexServiceModule module) {
      // No adapter in this module requests the UiScheduler key; it is available to other injection
      // sites in the graph.
      super("@in.selbebex.dagger.UiScheduler()/rx.Scheduler", false, "in.selbebex.dagger.SelbebexServiceModule", "provideUiScheduler");
      this.module = module;
      setLibrary(true);
    }

    @Override public Scheduler get() {
      return module.provideUiScheduler();
    }
  }
}
