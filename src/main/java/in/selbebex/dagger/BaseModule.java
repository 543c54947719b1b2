/*
 * Supplies app-wide singletons for the Dagger 1 graph: Android system services and Resources taken
 * from the @ForApplication Context, an HTTP stack, and the Retrofit API client. The network
 * objects form two chains. For images, Context leads to an optional disk Cache, then an
 * OkHttpClient, then Picasso. For the API, Gson, Server, RequestInterceptor and a RetroHttpClient
 * that this module does not bind combine into SelbebexService. Every method is @Singleton, so each
 * runs at most once per graph.
 */
package in.selbebex.dagger;

import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.location.Geocoder;
import android.location.LocationManager;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import dagger.Module;
import dagger.Provides;

import in.selbebex.selbebexApi.ProductionServer;
import in.selbebex.selbebexApi.Server;
import in.selbebex.selbebexApi.parser.AndroidUnderscoreNamingStrategy;
import in.selbebex.retrofit.SelbebexService;
import in.selbebex.retrofit.RetroHttpClient;
import in.selbebex.retrofit.RetrofitErrorHandler;
import in.selbebex.tools.UserPreferences;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Named;
import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

@Module(
        complete = false,
        library = true
)
public class BaseModule {
    private static final String TAG = "BaseModule";

    @Provides @Singleton public ContentResolver provideContentResolver(@ForApplication Context context) {
        return context.getContentResolver();
    }

    @Provides @Singleton
    public LocationManager provideLocationManager(@ForApplication Context context){
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Provides @Singleton @Nullable public Cache provideCacheOrNull(@ForApplication Context context) {
        Cache cache = null;

        try {
            // The cache sits in a "cache" subdirectory of the app's private cache directory.
            final File httpCacheDir = new File(context.getCacheDir(), "cache");
            // 150 * 1024 * 1024 = 157,286,400 bytes; the int product fits below Integer.MAX_VALUE
            // before widening to long.
            final long httpCacheSize = 150 * 1024 * 1024; // 150 MiB
            cache = new Cache(httpCacheDir, httpCacheSize);
        } catch (IOException e) {
            Log.i(TAG, "HTTP response cache installation failed:", e);

            // On failure the method returns null instead of throwing, so graph construction
            // continues with no disk cache.
            cache = null;
        }

        return cache;
    }

    @Provides @Singleton
    public OkHttpClient providePicassoOkHttpClient(@Nullable Cache cacheOrNull) {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Skipping setCache on null leaves the client with no disk cache.
        if (cacheOrNull != null) {
            okHttpClient.setCache(cacheOrNull);
        }
        return okHttpClient;
    }

    @Provides @Singleton
    Picasso providePicasso(@ForApplication Context context, OkHttpClient okHttpClient){
        // The memory cache is sized from the Context passed in.
        LruCache picassoCache = new LruCache(context);
        return new Picasso.Builder(context)
                .memoryCache(picassoCache)
                .debugging(false)
                .downloader(new OkHttpDownloader(okHttpClient))
                .build();
    }

    @Provides @Singleton NotificationManager provideNotificationManager(@ForApplication Context context){
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Provides @Named("Executor") @Singleton ListeningExecutorService provideExecutorService(){
        SimpleThreadFactory sThreadFactory = new SimpleThreadFactory("Executor", Thread.MIN_PRIORITY);
        // A fixed pool of 5 threads is made by SimpleThreadFactory with name "Executor" and
        // Thread.MIN_PRIORITY; listeningDecorator makes submit return Guava ListenableFutures.
        return MoreExecutors.listeningDecorator(Executors.newFixedThreadPool(5, sThreadFactory));
    }


    @Provides @Singleton @ForApplication
    Resources provideResources(@ForApplication Context context){
        return context.getResources();
    }

    @Provides @Singleton Geocoder provideGeocoder(@ForApplication Context context){
        return new Geocoder(context);
    }

    @Provides @Singleton
    String provideLocale(@ForApplication Resources resources){
        // For example, "en" becomes "EN"; the ACCEPT-LANGUAGE header below sends the lower-case
        // form.
        return resources.getConfiguration().locale.getLanguage().toUpperCase();
    }

    @Provides @Singleton
    Server provideServer(){
        return new ProductionServer();
    }

    @Provides
    @Singleton
    RequestInterceptor provideRequestInterceptor(@Nonnull final UserPreferences preferences,
                                                 @ForApplication @Nonnull Context context) {
        // The language is read once when the singleton is built, so every request sends that same
        // value.
        final String language = context.getResources().getConfiguration().locale.getLanguage();
        return new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                // getUserAuthToken is called on each request rather than cached here.
                request.addHeader("X-AUTH-TOKEN", preferences.getUserAuthToken());
                request.addHeader("ACCEPT-LANGUAGE", language);
            }
        };
    }


    @Provides
    @Singleton
    Gson provideGson() {
        return new GsonBuilder()
                .setFieldNamingStrategy(new AndroidUnderscoreNamingStrategy())
                .create();
    }

    @Provides
    @Singleton
    SelbebexService provideApiService(@NonNull Gson gson, @NonNull RetroHttpClient client,
                                      @NonNull Server server, @NonNull RequestInterceptor requestInterceptor) {
        // The client, converter, interceptor, error handler and endpoint all configure one
        // RestAdapter, with server.getBaseUrl() as the base for every call.
        final RestAdapter restAdapter =
                new RestAdapter.Builder().setClient(client)
                        .setConverter(new GsonConverter(gson))
                        .setRequestInterceptor(requestInterceptor)
                        .setErrorHandler(new RetrofitErrorHandler())
                        .setEndpoint(server.getBaseUrl()).build();

        // create returns a Retrofit implementation of the SelbebexService interface backed by this
        // adapter.
        return restAdapter.create(SelbebexService.class);
    }

}
