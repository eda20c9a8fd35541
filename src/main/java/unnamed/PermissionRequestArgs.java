/*
 * Reads a permission request's button labels, rationale, theme, request code and permission list
 * out of a Bundle by fixed keys; missing strings come back null and missing ints 0.
 */
package unnamed;

import android.os.Bundle;

public class PermissionRequestArgs {
    public String positiveButton;
    public String negativeButton;
    public String rationaleMessage;
    public int theme;
    public int requestCode;
    public String[] permissions;

    public PermissionRequestArgs(Bundle args) {
        this.positiveButton = args.getString("positiveButton");
        this.negativeButton = args.getString("negativeButton");
        this.rationaleMessage = args.getString("rationaleMsg");
        this.theme = args.getInt("theme");
        this.requestCode = args.getInt("requestCode");
        this.permissions = args.getStringArray("permissions");

    }
}
