package in.selbebex.fragment.tutorial.helpers;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

/**
 * Torch through camera2's torch mode: the first camera with a flash unit is used. Torch mode
 * exists from Marshmallow on, so on Lollipop the flashlight shows as not available.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FlashlightControllerLolipop implements FlashlightController {

	private final CameraManager mCameraManager;
	private String mCameraId;
	private boolean mFlashlightEnabled;

	public FlashlightControllerLolipop(Context context) {
		mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}
		try {
			for (String id : mCameraManager.getCameraIdList()) {
				Boolean flash = mCameraManager.getCameraCharacteristics(id)
						.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
				if (Boolean.TRUE.equals(flash)) {
					mCameraId = id;
					break;
				}
			}
		} catch (CameraAccessException e) {
			mCameraId = null;
		}
	}

	@Override public synchronized void setFlashlight(boolean enabled) {
		// Only real changes reach the camera, so switching off what was never on does nothing.
		if (mFlashlightEnabled != enabled && isAvailable()) {
			try {
				mCameraManager.setTorchMode(mCameraId, enabled);
				mFlashlightEnabled = enabled;
			} catch (CameraAccessException e) {
				mFlashlightEnabled = false;
			}
		}
	}

	@Override public synchronized boolean isAvailable() {
		return mCameraId != null;
	}
}
