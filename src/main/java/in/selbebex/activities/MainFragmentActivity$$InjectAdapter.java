/*
 * Builds and fills a MainFragmentActivity for Dagger. attach resolves the GcmHelper,
 * SelbebexService and BaseActivity members bindings through the Linker, and getDependencies
 * reports all three as members-injection dependencies. get creates the activity with its
 * no-argument constructor and passes it to injectMembers. injectMembers sets the two fields and
 * then delegates to the BaseActivity binding. attach must run before get or injectMembers, because
 * the binding fields stay null until then.
 */
package in.selbebex.activities;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import in.selbebex.gcm.GcmHelper;
import in.selbebex.retrofit.SelbebexService;

import java.util.Set;

import javax.inject.Provider;

public final class MainFragmentActivity$$InjectAdapter extends Binding<MainFragmentActivity> implements Provider<MainFragmentActivity>, MembersInjector<MainFragmentActivity> {
  private Binding<GcmHelper> mGcmHelper;
  private Binding<SelbebexService> mSelbebexService;
  private Binding<BaseActivity> supertype;

  public MainFragmentActivity$$InjectAdapter() {
    // The first key names the provided type and the second the members-injection key.
    // NOT_SINGLETON makes each get call build a new instance.
    super("in.selbebex.activities.MainFragmentActivity", "members/in.selbebex.activities.MainFragmentActivity", NOT_SINGLETON, MainFragmentActivity.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mGcmHelper = (Binding<GcmHelper>) linker.requestBinding("in.selbebex.gcm.GcmHelper", MainFragmentActivity.class, getClass().getClassLoader());
    mSelbebexService = (Binding<SelbebexService>) linker.requestBinding("in.selbebex.retrofit.SelbebexService", MainFragmentActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/in.selbebex.activities.BaseActivity", MainFragmentActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mGcmHelper);
    injectMembersBindings.add(mSelbebexService);
    injectMembersBindings.add(supertype);
  }

  @Override public MainFragmentActivity get() {
    MainFragmentActivity result = new MainFragmentActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(MainFragmentActivity object) {
    object.mGcmHelper = mGcmHelper.get();
    object.mSelbebexService = mSelbebexService.get();
    supertype.injectMembers(object);
  }

}
