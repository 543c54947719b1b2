/*
 * Lists five OBD link states, each paired with a string name that maps back to its constant. The
 * helper methods classify a constant by testing that name.
 */
package in.selbebex.models;

public enum ObdType {
    NONE("none"),
    BLUETOOTH_DISCONNECTED("bluetooth"),
    BLUETOOTH_CONNECTED("bluetooth_connected"),
    GSM_OFFLINE("gsm"),
    GSM_ONLINE("gsm_connected");

    private final String name;

    ObdType(String name) {
        this.name = name;
    }

    /**
     * Scans the constants for an exact name match, so "gsm" gives GSM_OFFLINE; an unmatched or
     * null name throws.
     */
    public static ObdType fromName(String name) {
        for (ObdType type : values()) {
            if (type.getName().equals(name)) {
                return type;
            }
        }

        throw new RuntimeException("No ObdType given name: " + name);
    }

    /**
     * Ordinals follow declaration order, so 2 gives BLUETOOTH_CONNECTED; reordering the constants
     * changes this mapping.
     */
    public static ObdType fromOrdinal(int ordinal) {
        for (ObdType type : values()) {
            if (type.ordinal() == ordinal) {
                return type;
            }
        }

        throw new RuntimeException("No ObdType given ordinal value: " + ordinal);
    }

    /**
     * Substring test that is true for both bluetooth constants, connected or not.
     */
    public boolean isBluetooth() {
        return name.contains("bluetooth");
    }

    public boolean isBluetoothConnected() {
        return name.equals("bluetooth_connected");
    }

    public boolean isGsmConnected() {
        return name.equals("gsm_connected");
    }

    public String getName() {
        return name;
    }
}
