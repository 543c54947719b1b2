/*
 * Dagger 1 binding that creates and injects SelbebexService. attach asks the linker for bindings
 * of BluetoothCommunicationController and NotificationManager by type-name key. getDependencies
 * reports both as member-injection dependencies. injectMembers copies their current values into
 * the service's fields, and get constructs a new service and injects it. attach must run before
 * get or injectMembers, because until then both binding fields are null.
 */
package in.selbebex;

import android.app.NotificationManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import in.selbebex.controllers.BluetoothCommunicationController;

import java.util.Set;

import javax.inject.Provider;

public final class SelbebexService$$InjectAdapter extends Binding<SelbebexService> implements Provider<SelbebexService>, MembersInjector<SelbebexService> {
  private Binding<BluetoothCommunicationController> mBluetoothController;
  private Binding<NotificationManager> mNotificationManager;

  public SelbebexService$$InjectAdapter() {
    // The arguments are the provider key, the members-injection key, a not-singleton flag and the
    // bound class, so every call to get creates a new service.
    super("in.selbebex.SelbebexService", "members/in.selbebex.SelbebexService", false, SelbebexService.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key is the fully qualified type name, so it must match the key under which a module
    // provides that type.
    mBluetoothController = (Binding<BluetoothCommunicationController>) linker.requestBinding("in.selbebex.controllers.BluetoothCommunicationController", SelbebexService.class, getClass().getClassLoader());
    mNotificationManager = (Binding<NotificationManager>) linker.requestBinding("android.app.NotificationManager", SelbebexService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBluetoothController);
    injectMembersBindings.add(mNotificationManager);
  }

  @Override
  public SelbebexService get() {
    SelbebexService result = new SelbebexService();
    // A service built here has its fields filled before it is returned.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SelbebexService object) {
    // Writes the package-private fields directly, so this adapter must stay in the in.selbebex
    // package.
    object.mBluetoothController = mBluetoothController.get();
    object.mNotificationManager = mNotificationManager.get();
  }
}
