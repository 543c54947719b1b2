/*
 * Drives the flashlight through the old Camera API, and only acts when a request changes the
 * stored flag. Turning on opens the camera in torch mode and starts its preview; turning off stops
 * and releases it. Both public methods are synchronized on the instance.
 */
package in.selbebex.fragment.tutorial.helpers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

@SuppressWarnings("deprecation")
public class FlashlightControllerDeprecated implements FlashlightController {

	private boolean mCameraAvailable;
	private Camera mCamera;
	private boolean mFlashlightEnabled;

	public FlashlightControllerDeprecated(Context context) {
		mCameraAvailable = context.getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
	}

	@Override public synchronized void setFlashlight(boolean enabled) {
		if(mFlashlightEnabled != enabled) {
			mFlashlightEnabled = enabled;
			updateFlashlight();
		}
	}

	private void updateFlashlight() {
		if(!mFlashlightEnabled) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		} else {
			try {
				mCamera = Camera.open();
				Camera.Parameters parameters = mCamera.getParameters();
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				mCamera.setParameters(parameters);
				mCamera.startPreview();
			} catch(RuntimeException e) {
				if(mCamera != null) {
					mCamera.release();
					mCamera = null;
				}
				mFlashlightEnabled = false;
			}
		}
	}

	@Override public synchronized boolean isAvailable() {
		return mCameraAvailable;
	}
}
