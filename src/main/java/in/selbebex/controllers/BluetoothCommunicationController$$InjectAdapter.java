package in.selbebex.controllers;

import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code javax.inject.Provider}-binding for {@link in.selbebex.controllers.BluetoothCommunicationController}.
 *
 * @see in.selbebex.controllers.BluetoothCommunicationController
 * @generated
 */
@SuppressWarnings("unchecked")
public final class BluetoothCommunicationController$$InjectAdapter extends Binding<BluetoothCommunicationController> implements Provider<BluetoothCommunicationController>, MembersInjector<BluetoothCommunicationController> {
  private Binding<ListeningExecutorService> mExecutor;

  public BluetoothCommunicationController$$InjectAdapter() {
    super("in.selbebex.controllers.BluetoothCommunicationController", "members/in.selbebex.controllers.BluetoothCommunicationController", false, BluetoothCommunicationController.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    mExecutor = (Binding<ListeningExecutorService>)linker.requestBinding("@javax.inject.Named(value=Executor)/com.google.common.util.concurrent.ListeningExecutorService", BluetoothCommunicationController.class, getClass().getClassLoader());
  }

  /**
   * Used internally to gather the dependencies of the bindings/providers in
   * this dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mExecutor);
  }

  @Override
  public BluetoothCommunicationController get() {
    BluetoothCommunicationController result = new BluetoothCommunicationController();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BluetoothCommunicationController object) {
    object.mExecutor = mExecutor.get();
  }

}
