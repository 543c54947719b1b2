package in.selbebex.rx;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<LifecycleObservable>} that injects the dependencies
 * of LifecycleObservable through its constructor.
 */
public final class LifecycleObservable$$InjectAdapter extends Binding<LifecycleObservable> implements Provider<LifecycleObservable> {
  /**
   * Set in attach(); calling get() before attach would dereference null.
   */
  private Binding<LifecycleObservable.LifecycleProvider> lifecycleProvider;

  public LifecycleObservable$$InjectAdapter() {
    // The arguments are the provide key, the members key, not a singleton, and the class that
    // requires it.
    super("in.selbebex.rx.LifecycleObservable", "members/in.selbebex.rx.LifecycleObservable", false, LifecycleObservable.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The nested interface is requested by its binary name, with '$' separating the inner type.
    lifecycleProvider = (Binding<LifecycleObservable.LifecycleProvider>)linker.requestBinding("in.selbebex.rx.LifecycleObservable$LifecycleProvider", LifecycleObservable.class, getClass().getClassLoader());
  }

  /**
   * Upon injection of a class, registers all the dependencies of the injectable class
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the constructor dependency is listed, because no fields are injected.
    getBindings.add(lifecycleProvider);
  }

  /**
   * Returns a fully-injected instance of the class.
   */
  @Override
  public LifecycleObservable get() {
    // A new instance on every call, since this binding is not a singleton.
    LifecycleObservable result = new LifecycleObservable(lifecycleProvider.get());
    return result;
  }

}
