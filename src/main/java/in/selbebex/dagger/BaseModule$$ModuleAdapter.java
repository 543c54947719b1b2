/*
 * Registers every @Provides method of BaseModule with the Dagger 1 object graph as a string-keyed
 * binding. getBindings creates one adapter per method and files it under a key of the form "type"
 * or "@qualifier/type". The graph then calls attach on each adapter to request the bindings for
 * that method's parameters, and reads them back through getDependencies to validate the graph.
 * Finally it calls get, which resolves those parameters and forwards them to the matching
 * BaseModule method. All fourteen adapters are marked singleton and library, and they share the
 * one BaseModule instance passed to getBindings.
 */
package in.selbebex.dagger;

import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.location.Geocoder;
import android.location.LocationManager;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.gson.Gson;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import in.selbebex.selbebexApi.Server;
import in.selbebex.retrofit.SelbebexService;
import in.selbebex.retrofit.RetroHttpClient;
import in.selbebex.tools.UserPreferences;

import java.util.Set;

import javax.inject.Provider;

import retrofit.RequestInterceptor;

/**
 * A manifest of {@code @Provides} methods for BaseModule.
 */
public final class BaseModule$$ModuleAdapter extends ModuleAdapter<BaseModule> {
  /**
   * Empty because BaseModule declares no injects, static injections or includes; these arrays only
   * feed the super constructor.
   */
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public BaseModule$$ModuleAdapter() {
    // Arguments follow the ModuleAdapter order: module class, injectable keys, static injections,
    // overrides=false, includes, complete=false and library=true. These match the @Module
    // attributes on BaseModule, so keys it does not bind may come from elsewhere in the graph, and
    // bindings nobody injects raise no error.
    super(BaseModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public BaseModule newModule() {
    // Used when the graph must create the module itself rather than receive an instance;
    // BaseModule needs no constructor arguments.
    return new BaseModule();
  }

  @Override
  public void getBindings(BindingsGroup map, BaseModule module) {
    // Each key here is distinct, one per @Provides method, and each adapter receives the same
    // module instance that its get later calls into.
    map.contributeProvidesBinding("android.content.ContentResolver", new ProvideContentResolverProvidesAdapter(module));
    map.contributeProvidesBinding("android.location.LocationManager", new ProvideLocationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.okhttp.Cache", new ProvideCacheOrNullProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.okhttp.OkHttpClient", new ProvidePicassoOkHttpClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.picasso.Picasso", new ProvidePicassoProvidesAdapter(module));
    map.contributeProvidesBinding("android.app.NotificationManager", new ProvideNotificationManagerProvidesAdapter(module));
    // Qualified keys put the annotation and its attribute before a slash, so only injection points
    // asking for @Named("Executor") ListeningExecutorService receive this pool; the
    // @ForApplication Resources key on the next line works the same way.
    map.contributeProvidesBinding("@javax.inject.Named(value=Executor)/com.google.common.util.concurrent.ListeningExecutorService", new ProvideExecutorServiceProvidesAdapter(module));
    map.contributeProvidesBinding("@in.selbebex.dagger.ForApplication()/android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
    map.contributeProvidesBinding("android.location.Geocoder", new ProvideGeocoderProvidesAdapter(module));
    // This String key carries no qualifier, so every plain String injection in the graph resolves
    // to the upper-cased language code from provideLocale.
    map.contributeProvidesBinding("java.lang.String", new ProvideLocaleProvidesAdapter(module));
    map.contributeProvidesBinding("in.selbebex.selbebexApi.Server", new ProvideServerProvidesAdapter(module));
    map.contributeProvidesBinding("retrofit.RequestInterceptor", new ProvideRequestInterceptorProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.gson.Gson", new ProvideGsonProvidesAdapter(module));
    map.contributeProvidesBinding("in.selbebex.retrofit.SelbebexService", new ProvideApiServiceProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideApiServiceProvidesAdapter extends ProvidesBinding<SelbebexService> implements Provider<SelbebexService> {
    /**
     * The four Binding fields below stay null until attach runs, so get must not be called before
     * linking.
     */
    private final BaseModule module;
    private Binding<Gson> gson;
    private Binding<RetroHttpClient> client;
    private Binding<Server> server;
    private Binding<RequestInterceptor> requestInterceptor;

    public ProvideApiServiceProvidesAdapter(BaseModule module) {
      // The arguments are the provided key, singleton=true, and the module class and method name
      // that identify the source. The singleton flag makes the graph cache the first result, so
      // provideApiService runs at most once per graph.
      super("in.selbebex.retrofit.SelbebexService", true, "in.selbebex.dagger.BaseModule", "provideApiService");
      this.module = module;
      // Library bindings are exempt from the unused-binding check of full graph validation.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Each request names BaseModule.class as the requirer and passes this adapter's class loader
      // so the linker can locate bindings for the requested types.
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", BaseModule.class, getClass().getClassLoader());
      client = (Binding<RetroHttpClient>) linker.requestBinding("in.selbebex.retrofit.RetroHttpClient", BaseModule.class, getClass().getClassLoader());
      server = (Binding<Server>) linker.requestBinding("in.selbebex.selbebexApi.Server", BaseModule.class, getClass().getClassLoader());
      requestInterceptor = (Binding<RequestInterceptor>) linker.requestBinding("retrofit.RequestInterceptor", BaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting all four dependencies lets the graph check the whole chain, for example
      // SelbebexService needing RequestInterceptor, which in turn needs UserPreferences and the
      // @ForApplication Context. injectMembersBindings stays empty because a provides method has
      // no injected members.
      getBindings.add(gson);
      getBindings.add(client);
      getBindings.add(server);
      getBindings.add(requestInterceptor);
    }

    @Override
    public SelbebexService get() {
      // Each dependency comes from its own binding, which for these singleton keys is built on
      // first use, and is passed in provideApiService's parameter order.
      return module.provideApiService(gson.get(), client.get(), server.get(), requestInterceptor.get());
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideGsonProvidesAdapter extends ProvidesBinding<Gson> implements Provider<Gson> {
    private final BaseModule module;

    public ProvideGsonProvidesAdapter(BaseModule module) {
      // No attach or getDependencies override is needed because provideGson takes no parameters.
      super("com.google.gson.Gson", true, "in.selbebex.dagger.BaseModule", "provideGson");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Gson get() {
      // The instance returned here is the one the API adapter's gson binding hands to
      // provideApiService.
      return module.provideGson();
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideRequestInterceptorProvidesAdapter extends ProvidesBinding<RequestInterceptor> implements Provider<RequestInterceptor> {
    private final BaseModule module;
    private Binding<UserPreferences> preferences;
    private Binding<Context> context;

    public ProvideRequestInterceptorProvidesAdapter(BaseModule module) {
      super("retrofit.RequestInterceptor", true, "in.selbebex.dagger.BaseModule", "provideRequestInterceptor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      preferences = (Binding<UserPreferences>) linker.requestBinding("in.selbebex.tools.UserPreferences", BaseModule.class, getClass().getClassLoader());
      // The key must match the @ForApplication qualifier exactly; a bare android.content.Context
      // binding would not satisfy it.
      context = (Binding<Context>) linker.requestBinding("@in.selbebex.dagger.ForApplication()/android.content.Context", BaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
      getBindings.add(context);
    }

    @Override
    public RequestInterceptor get() {
      // Runs once; the returned interceptor is then reused for every API request.
      return module.provideRequestInterceptor(preferences.get(), context.get());
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideServerProvidesAdapter extends ProvidesBinding<Server> implements Provider<Server> {
    private final BaseModule module;

    public ProvideServerProvidesAdapter(BaseModule module) {
      super("in.selbebex.selbebexApi.Server", true, "in.selbebex.dagger.BaseModule", "provideServer");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Server get() {
      // Always yields a ProductionServer, whose base URL becomes the Retrofit endpoint.
      return module.provideServer();
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideLocaleProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final BaseModule module;
    private Binding<Resources> resources;

    public ProvideLocaleProvidesAdapter(BaseModule module) {
      super("java.lang.String", true, "in.selbebex.dagger.BaseModule", "provideLocale");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the same qualified Resources key that ProvideResourcesProvidesAdapter
      // contributes, so the locale depends on Context, then Resources.
      resources = (Binding<Resources>) linker.requestBinding("@in.selbebex.dagger.ForApplication()/android.content.res.Resources", BaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(resources);
    }

    @Override
    public String get() {
      // For example, a device locale with language "en" yields "EN" here.
      return module.provideLocale(resources.get());
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideGeocoderProvidesAdapter extends ProvidesBinding<Geocoder> implements Provider<Geocoder> {
    private final BaseModule module;
    private Binding<Context> context;

    public ProvideGeocoderProvidesAdapter(BaseModule module) {
      super("android.location.Geocoder", true, "in.selbebex.dagger.BaseModule", "provideGeocoder");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@in.selbebex.dagger.ForApplication()/android.content.Context", BaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public Geocoder get() {
      // One Geocoder is built from the application Context and shared by all injection points.
      return module.provideGeocoder(context.get());
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideResourcesProvidesAdapter extends ProvidesBinding<Resources> implements Provider<Resources> {
    private final BaseModule module;
    private Binding<Context> context;

    public ProvideResourcesProvidesAdapter(BaseModule module) {
      // This is the key the locale adapter requests; changing the qualifier on provideResources
      // would leave that request unresolved.
      super("@in.selbebex.dagger.ForApplication()/android.content.res.Resources", true, "in.selbebex.dagger.BaseModule", "provideResources");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@in.selbebex.dagger.ForApplication()/android.content.Context", BaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public Resources get() {
      return module.provideResources(context.get());
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideExecutorServiceProvidesAdapter extends ProvidesBinding<ListeningExecutorService> implements Provider<ListeningExecutorService> {
    private final BaseModule module;

    public ProvideExecutorServiceProvidesAdapter(BaseModule module) {
      // No dependencies: the pool is built from constants inside provideExecutorService.
      super("@javax.inject.Named(value=Executor)/com.google.common.util.concurrent.ListeningExecutorService", true, "in.selbebex.dagger.BaseModule", "provideExecutorService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ListeningExecutorService get() {
      // Singleton caching means one five-thread pool serves every @Named("Executor") injection
      // point.
      return module.provideExecutorService();
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideNotificationManagerProvidesAdapter extends ProvidesBinding<NotificationManager> implements Provider<NotificationManager> {
    private final BaseModule module;
    private Binding<Context> context;

    public ProvideNotificationManagerProvidesAdapter(BaseModule module) {
      super("android.app.NotificationManager", true, "in.selbebex.dagger.BaseModule", "provideNotificationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@in.selbebex.dagger.ForApplication()/android.content.Context", BaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public NotificationManager get() {
      // The service is looked up once from the application Context and then cached.
      return module.provideNotificationManager(context.get());
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvidePicassoProvidesAdapter extends ProvidesBinding<Picasso> implements Provider<Picasso> {
    private final BaseModule module;
    private Binding<Context> context;
    private Binding<OkHttpClient> okHttpClient;

    public ProvidePicassoProvidesAdapter(BaseModule module) {
      super("com.squareup.picasso.Picasso", true, "in.selbebex.dagger.BaseModule", "providePicasso");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@in.selbebex.dagger.ForApplication()/android.content.Context", BaseModule.class, getClass().getClassLoader());
      // Resolves to the unqualified OkHttpClient from providePicassoOkHttpClient, so Picasso
      // downloads through that client and its disk cache.
      okHttpClient = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", BaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(okHttpClient);
    }

    @Override
    public Picasso get() {
      // Getting okHttpClient may first build the Cache and then the client, following the Context,
      // Cache, OkHttpClient chain.
      return module.providePicasso(context.get(), okHttpClient.get());
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvidePicassoOkHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient> implements Provider<OkHttpClient> {
    private final BaseModule module;
    private Binding<Cache> cacheOrNull;

    public ProvidePicassoOkHttpClientProvidesAdapter(BaseModule module) {
      super("com.squareup.okhttp.OkHttpClient", true, "in.selbebex.dagger.BaseModule", "providePicassoOkHttpClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // This binding can yield null when the disk cache cannot be created;
      // providePicassoOkHttpClient accepts null.
      cacheOrNull = (Binding<Cache>) linker.requestBinding("com.squareup.okhttp.Cache", BaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(cacheOrNull);
    }

    @Override
    public OkHttpClient get() {
      // A null cache is passed through unchanged, and the client is then built without one.
      return module.providePicassoOkHttpClient(cacheOrNull.get());
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideCacheOrNullProvidesAdapter extends ProvidesBinding<Cache> implements Provider<Cache> {
    private final BaseModule module;
    private Binding<Context> context;

    public ProvideCacheOrNullProvidesAdapter(BaseModule module) {
      super("com.squareup.okhttp.Cache", true, "in.selbebex.dagger.BaseModule", "provideCacheOrNull");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@in.selbebex.dagger.ForApplication()/android.content.Context", BaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public Cache get() {
      // Because of the singleton flag, the cache directory is opened once per graph rather than
      // per injection.
      return module.provideCacheOrNull(context.get());
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideLocationManagerProvidesAdapter extends ProvidesBinding<LocationManager> implements Provider<LocationManager> {
    private final BaseModule module;
    private Binding<Context> context;

    public ProvideLocationManagerProvidesAdapter(BaseModule module) {
      super("android.location.LocationManager", true, "in.selbebex.dagger.BaseModule", "provideLocationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@in.selbebex.dagger.ForApplication()/android.content.Context", BaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public LocationManager get() {
      // The result is the cast system service from the application Context.
      return module.provideLocationManager(context.get());
    }
  }

  /**
   * A {@code @Provides} method's binding.
   */
  public static final class ProvideContentResolverProvidesAdapter extends ProvidesBinding<ContentResolver> implements Provider<ContentResolver> {
    private final BaseModule module;
    private Binding<Context> context;

    public ProvideContentResolverProvidesAdapter(BaseModule module) {
      super("android.content.ContentResolver", true, "in.selbebex.dagger.BaseModule", "provideContentResolver");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@in.selbebex.dagger.ForApplication()/android.content.Context", BaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public ContentResolver get() {
      // The returned resolver comes from the application Context, so it outlives any single
      // screen.
      return module.provideContentResolver(context.get());
    }
  }
}
