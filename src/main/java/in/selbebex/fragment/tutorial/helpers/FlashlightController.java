/*
 * Switches the device flashlight on or off and reports whether the device has one.
 */
package in.selbebex.fragment.tutorial.helpers;

public interface FlashlightController {

	void setFlashlight(boolean enabled);

	boolean isAvailable();

}
