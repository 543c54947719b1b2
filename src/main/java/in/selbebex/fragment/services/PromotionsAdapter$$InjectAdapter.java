/*
 * Dagger binding that builds PromotionsAdapter with its no-argument constructor and then fills its
 * four @Inject fields. attach looks up the bindings for the layout inflater, date helper, Picasso
 * and Resources. get creates the adapter and hands it to injectMembers, which sets each field from
 * its binding. injectMembers can also be called on an adapter created somewhere else, and attach
 * has to run before either get or injectMembers.
 */
package in.selbebex.fragment.services;

import android.content.res.Resources;
import android.view.LayoutInflater;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import in.selbebex.tools.DateHelper;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Inject} injectable types.
 */
public final class PromotionsAdapter$$InjectAdapter
    extends Binding<PromotionsAdapter>
    implements Provider<PromotionsAdapter>, MembersInjector<PromotionsAdapter> {
  private Binding<LayoutInflater> mLayoutInflater;
  private Binding<DateHelper> mDateHelper;
  private Binding<Picasso> mPicasso;
  private Binding<Resources> mResources;

  public PromotionsAdapter$$InjectAdapter() {
    super("in.selbebex.fragment.services.PromotionsAdapter", "members/in.selbebex.fragment.services.PromotionsAdapter", false, PromotionsAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    mLayoutInflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", PromotionsAdapter.class, getClass().getClassLoader());
    mDateHelper = (Binding<DateHelper>) linker.requestBinding("in.selbebex.tools.DateHelper", PromotionsAdapter.class, getClass().getClassLoader());
    mPicasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", PromotionsAdapter.class, getClass().getClassLoader());
    mResources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", PromotionsAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four bindings go into injectMembersBindings and none into getBindings, because the
    // constructor takes no arguments.
    injectMembersBindings.add(mLayoutInflater);
    injectMembersBindings.add(mDateHelper);
    injectMembersBindings.add(mPicasso);
    injectMembersBindings.add(mResources);
  }

  @Override
  public PromotionsAdapter get() {
    PromotionsAdapter result = new PromotionsAdapter();
    // The fields are set only after construction, so the adapter's constructor cannot use them.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PromotionsAdapter object) {
    // Each field gets the value from its binding's get. Whether that value is shared between
    // adapters depends on how the binding is scoped.
    object.mLayoutInflater = mLayoutInflater.get();
    object.mDateHelper = mDateHelper.get();
    object.mPicasso = mPicasso.get();
    object.mResources = mResources.get();
  }

}
