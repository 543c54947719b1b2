package in.selbebex;

import com.squareup.otto.Bus;

/**
 * Global Bus used for {@link com.squareup.otto} communication.
 */
public final class ANRBus {

    /**
     * One bus for the whole process. The private constructor keeps any other instance from being
     * made.
     */
    private final static Bus BUS = new Bus();

    /**
     * Return instance of ANR-Bus
     * @return instance of ANR-Bus
     */
    public static Bus getInstance() {
        return BUS;
    }

    private ANRBus() {
    }

}
