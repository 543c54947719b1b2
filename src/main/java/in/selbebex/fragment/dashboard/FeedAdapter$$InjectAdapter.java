/*
 * Dagger binding that builds FeedAdapter instances and fills their injected fields. attach must
 * run first to resolve the LayoutInflater and DateHelper bindings from the linker. get then calls
 * the no-argument constructor and hands the new object to injectMembers, which assigns one value
 * from each binding.
 */
package in.selbebex.fragment.dashboard;

import android.view.LayoutInflater;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import in.selbebex.tools.DateHelper;

import java.util.Set;

import javax.inject.Provider;

public final class FeedAdapter$$InjectAdapter extends Binding<FeedAdapter> implements Provider<FeedAdapter>, MembersInjector<FeedAdapter> {
  private Binding<LayoutInflater> mLayoutInflater;
  private Binding<DateHelper> mDateHelper;

  public FeedAdapter$$InjectAdapter() {
    // The false flag makes the binding non-singleton, so every get returns a new adapter.
    super("in.selbebex.fragment.dashboard.FeedAdapter", "members/in.selbebex.fragment.dashboard.FeedAdapter", false, FeedAdapter.class);
  }

  @Override public void attach(Linker linker) {
    mLayoutInflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", FeedAdapter.class, getClass().getClassLoader());
    mDateHelper = (Binding<DateHelper>) linker.requestBinding("in.selbebex.tools.DateHelper", FeedAdapter.class, getClass().getClassLoader());
  }

  /**
   * Both dependencies go into the members set because they are assigned to fields after
   * construction rather than passed to the constructor.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mLayoutInflater);
    injectMembersBindings.add(mDateHelper);
  }

  @Override public FeedAdapter get() {
    FeedAdapter result = new FeedAdapter();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(FeedAdapter object) {
    object.mLayoutInflater = mLayoutInflater.get();
    object.mDateHelper = mDateHelper.get();
  }

}
