/*
 * Callbacks that receive a view when it is shown or hidden.
 */
package unnamed;

import android.view.View;

public interface ViewCallback<T extends View> {
  void onShown(T view);
  void onHidden(T view);
}
