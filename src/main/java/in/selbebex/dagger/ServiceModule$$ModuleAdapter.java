/*
 * Registers the two service classes with the Dagger 1 runtime as members-injection entry points of
 * ServiceModule, with no static injections or includes.
 */
package in.selbebex.dagger;

import dagger.internal.ModuleAdapter;

public final class ServiceModule$$ModuleAdapter extends ModuleAdapter<ServiceModule> {
  /**
   * Same "members/" key form, matching the annotation's injects list entry for entry.
   */
  private static final String[] INJECTS = { "members/in.selbebex.SelbebexService", "members/in.selbebex.gcm.GcmIntentService", };
  private static final Class<?>[] STATIC_INJECTIONS = new Class[] {  };
  private static final Class<?>[] INCLUDES = new Class[] {  };

  public ServiceModule$$ModuleAdapter() {
    super(in.selbebex.dagger.ServiceModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public in.selbebex.dagger.ServiceModule newModule() {
    return new in.selbebex.dagger.ServiceModule();
  }
}
