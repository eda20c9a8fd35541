/*
 * Base Glide target whose onDestroy does nothing; subclasses supply the other callbacks.
 */
package unnamed;

import com.bumptech.glide.request.target.Target;

@Deprecated
public abstract class SimpleTarget<Z> implements Target<Z> {
  @Override
  public void onDestroy() { }
}
