package in.selbebex;

import com.squareup.otto.Bus;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The app's bus is one static instance for the process, which Robolectric keeps from one test to
 * the next: before each test this forgets the subscribers that earlier tests' services and screens
 * left on it, as a fresh process would.
 */
public class BusReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            for (String name : new String[] {"handlersByType", "producersByType"}) {
                Field field = Bus.class.getDeclaredField(name);
                field.setAccessible(true);
                ((Map<?, ?>) field.get(ANRBus.getInstance())).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
