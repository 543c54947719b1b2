/*
 * Lets the Dagger 1 graph obtain PremiumStepOneModule's three bindings: a singleton
 * LifecycleProvider, the fragment as a support Fragment, and a PhoneNumberUtil. The constructor
 * fixes what the module injects and includes. getBindings wraps the given module instance in one
 * adapter per provider method, and each adapter's get() delegates straight back to that module.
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

public final class PremiumStepOneModule$$ModuleAdapter extends ModuleAdapter<PremiumStepOneModule> {
  /**
   * This module adds members injection for PremiumStepOne only.
   */
  private static final String[] INJECTS = { "members/in.selbebex.fragment.tutorial.premium.PremiumStepOne" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { FragmentModule.class };

  public PremiumStepOneModule$$ModuleAdapter() {
    super(PremiumStepOneModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, PremiumStepOneModule module) {
    map.contributeProvidesBinding("in.selbebex.rx.LifecycleObservable$LifecycleProvider", new ProvideLifecycleProviderProvidesAdapter(module));
    map.contributeProvidesBinding("android.support.v4.app.Fragment", new ProvideFragmentProvidesAdapter(module));
    // The three registrations can go in any order: none of the module methods takes parameters, so
    // no binding needs another to be attached first.
    map.contributeProvidesBinding("com.google.i18n.phonenumbers.PhoneNumberUtil", new ProvidePhoneNumberUtilProvidesAdapter(module));
  }

  public static final class ProvideLifecycleProviderProvidesAdapter extends ProvidesBinding<LifecycleObservable.LifecycleProvider>
      implements Provider<LifecycleObservable.LifecycleProvider> {
    private final PremiumStepOneModule module;

    public ProvideLifecycleProviderProvidesAdapter(PremiumStepOneModule module) {
      super("in.selbebex.rx.LifecycleObservable$LifecycleProvider", true, "in.selbebex.dagger.fragmentModules.PremiumStepOneModule", "provideLifecycleProvider");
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
    private final PremiumStepOneModule module;

    public ProvideFragmentProvidesAdapter(PremiumStepOneModule module) {
      super("android.support.v4.app.Fragment", false, "in.selbebex.dagger.fragmentModules.PremiumStepOneModule", "provideFragment");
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
    private final PremiumStepOneModule module;

    public ProvidePhoneNumberUtilProvidesAdapter(PremiumStepOneModule module) {
      // false leaves this binding unscoped, so each request calls providePhoneNumberUtil again;
      // the library's getInstance hands back its shared instance anyway.
      super("com.google.i18n.phonenumbers.PhoneNumberUtil", false, "in.selbebex.dagger.fragmentModules.PremiumStepOneModule", "providePhoneNumberUtil");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public PhoneNumberUtil get() {
      return module.providePhoneNumberUtil();
    }
  }
}
