/*
 * Opens a camera on whatever thread runs this task, then posts to the main thread to hand the
 * scanner view either a wrapped camera or null when opening failed.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import me.dm7.barcodescanner.core.CameraWrapper;

public class CameraOpenTask implements Runnable {
    public final ScannerHolder scanner;
    public final int cameraId;

    public CameraOpenTask(ScannerHolder scanner, int cameraId) {
        this.scanner = scanner;
        this.cameraId = cameraId;
    }

    @Override
    public void run() {
        Camera camera = null;
        try {
            // An id of -1 selects the default camera through Camera.open(); any exception while
            // opening leaves camera null.
            camera = (cameraId == -1) ? Camera.open() : Camera.open(cameraId);
        } catch (Exception ignored) {
        }
        final Camera openedCamera = camera;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                scanner.scannerView.setupCameraPreview((openedCamera == null) ? null : CameraWrapper.getWrapper(openedCamera, cameraId));
            }
        });
    }
}
