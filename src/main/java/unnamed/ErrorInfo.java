/*
 * Built from an integer code and a non-null error string; the constructor keeps neither.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

public class ErrorInfo {
    public ErrorInfo(int code, @RecentlyNonNull String error) {
    }
}
