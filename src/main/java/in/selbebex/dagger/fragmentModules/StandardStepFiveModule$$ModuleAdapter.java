/*
 * Makes StandardStepFiveModule usable by the Dagger 1 graph. The constructor registers
 * StandardStepFive for members injection and FragmentModule as an include. getBindings contributes
 * three bindings under their type keys; each wraps the module instance it is given and delegates
 * get() to a matching no-argument provider method. Because those methods take no parameters, no
 * binding depends on another.
 */
package in.selbebex.dagger.fragmentModules;

import android.support.v4.app.Fragment;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import in.selbebex.dagger.FragmentModule;
import in.selbebex.rx.LifecycleObservable;

import javax.inject.Provider;

public final class StandardStepFiveModule$$ModuleAdapter extends ModuleAdapter<StandardStepFiveModule> {
  /**
   * StandardStepFive is the only members-injection key this module adds to the graph.
   */
  private static final String[] INJECTS = { "members/in.selbebex.fragment.tutorial.standard.StandardStepFive" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { FragmentModule.class };

  public StandardStepFiveModule$$ModuleAdapter() {
    super(StandardStepFiveModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, StandardStepFiveModule module) {
    map.contributeProvidesBinding("in.selbebex.rx.LifecycleObservable$LifecycleProvider", new ProvideLifecycleProviderProvidesAdapter(module));
    map.contributeProvidesBinding("android.support.v4.app.Fragment", new ProvideFragmentProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.i18n.phonenumbers.PhoneNumberUtil", new ProvidePhoneNumberUtilProvidesAdapter(module));
  }

  public static final class ProvideLifecycleProviderProvidesAdapter extends ProvidesBinding<LifecycleObservable.LifecycleProvider>
      implements Provider<LifecycleObservable.LifecycleProvider> {
    private final StandardStepFiveModule module;

    public ProvideLifecycleProviderProvidesAdapter(StandardStepFiveModule module) {
      // true makes the lifecycle provider a singleton binding, so every request through this graph
      // gets the object built on the first call.
      super("in.selbebex.rx.LifecycleObservable$LifecycleProvider", true, "in.selbebex.dagger.fragmentModules.StandardStepFiveModule", "provideLifecycleProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public LifecycleObservable.LifecycleProvider get() {
      return module.provideLifecycleProvider();
    }
  }

  public static final class ProvideFragmentProvidesAdapter extends ProvidesBinding<Fragment>
      implements Provider<Fragment> {
    private final StandardStepFiveModule module;

    public ProvideFragmentProvidesAdapter(StandardStepFiveModule module) {
      super("android.support.v4.app.Fragment", false, "in.selbebex.dagger.fragmentModules.StandardStepFiveModule", "provideFragment");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Fragment get() {
      return module.provideFragment();
    }
  }

  public static final class ProvidePhoneNumberUtilProvidesAdapter extends ProvidesBinding<PhoneNumberUtil>
      implements Provider<PhoneNumberUtil> {
    private final StandardStepFiveModule module;

    public ProvidePhoneNumberUtilProvidesAdapter(StandardStepFiveModule module) {
      // With the singleton flag false, sharing here comes from PhoneNumberUtil.getInstance rather
      // than from the graph's cache.
      super("com.google.i18n.phonenumbers.PhoneNumberUtil", false, "in.selbebex.dagger.fragmentModules.StandardStepFiveModule", "providePhoneNumberUtil");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public PhoneNumberUtil get() {
      // Each call goes through providePhoneNumberUtil, which takes no state from the fragment.
      return module.providePhoneNumberUtil();
    }
  }
}
