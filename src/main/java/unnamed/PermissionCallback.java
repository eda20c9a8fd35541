package unnamed;

import androidx.annotation.NonNull;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.List;

/**
 * Callback interface for the results of a permission request.
 */
public interface PermissionCallback extends EasyPermissions.PermissionCallbacks {

  /**
   * Called on the permissions that were <strong>denied</strong> in the requested permission group.
   *
   * @param requestCode {@code int} code used when the permission was requested
   * @param deniedPermissions {@link List} a list of all the requested permissions that were denied
   *                          in this request
   */
  void onPermissionsDenied(int requestCode, @NonNull List<String> deniedPermissions);

  /**
   * Called on the permissions that were <strong>granted</strong> in the requested permission group.
   *
   * @param requestCode {@code int} code used when the permission was requested
   * @param grantedPermissions {@link List} a list of all the requested permissions that were
   *                           granted in this request
   */
  void onPermissionsGranted(int requestCode, @NonNull List<String> grantedPermissions);
}
