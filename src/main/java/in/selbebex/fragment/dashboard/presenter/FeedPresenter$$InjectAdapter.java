/*
 * Dagger binding that creates FeedPresenter through its constructor. attach looks up the bindings
 * for the feed DAO and the Geocoder by their keys. getDependencies reports both as constructor
 * dependencies, and get passes each binding's value to the constructor. attach has to run before
 * get, since until then both fields are null.
 */
package in.selbebex.fragment.dashboard.presenter;

import android.location.Geocoder;

import dagger.internal.Binding;
import dagger.internal.Linker;

import in.selbebex.fragment.dashboard.model.AsyncFeedDao;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Inject} injectable types.
 */
public final class FeedPresenter$$InjectAdapter
    extends Binding<FeedPresenter>
    implements Provider<FeedPresenter> {
  private Binding<AsyncFeedDao> feedProvider;
  private Binding<Geocoder> geocoder;

  public FeedPresenter$$InjectAdapter() {
    // The second key is the members-injection key with its "members/" prefix, and false marks this
    // binding as not a singleton.
    super("in.selbebex.fragment.dashboard.presenter.FeedPresenter", "members/in.selbebex.fragment.dashboard.presenter.FeedPresenter", false, FeedPresenter.class);
  }

  @Override
  public void attach(Linker linker) {
    feedProvider = (Binding<AsyncFeedDao>) linker.requestBinding("in.selbebex.fragment.dashboard.model.AsyncFeedDao", FeedPresenter.class, getClass().getClassLoader());
    geocoder = (Binding<Geocoder>) linker.requestBinding("android.location.Geocoder", FeedPresenter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go into getBindings and none into injectMembersBindings, because the presenter
    // receives everything through its constructor.
    getBindings.add(feedProvider);
    getBindings.add(geocoder);
  }

  @Override
  public FeedPresenter get() {
    FeedPresenter result = new FeedPresenter(feedProvider.get(), geocoder.get());
    return result;
  }

}
