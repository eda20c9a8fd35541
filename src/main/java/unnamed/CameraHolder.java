package unnamed;

import android.hardware.Camera;

import androidx.annotation.NonNull;

/**
 * Holder to keep a camera.
 */
public class CameraHolder {
  /**
   * Camera.
   */
  @NonNull
  public final Camera camera;

  /**
   * Camera Id.
   */
  public final int cameraId;

  /**
   * Creates a holder for the given {@link Camera}, along with its Id.
   *
   * @param camera             the camera.
   * @param cameraId           the camera id.
   */
  public CameraHolder(@NonNull Camera camera, int cameraId) {
    // Both fields are final, so a holder always refers to the same camera and id.
    this.camera = camera;
    this.cameraId = cameraId;
  }
}
