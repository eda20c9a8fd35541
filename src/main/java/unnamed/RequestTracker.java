/*
 * Tracks Glide requests in a weakly held set and a pending list; removeRequest takes a request out
 * of both and clears it only if either one held it.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import com.bumptech.glide.request.Request;

public class RequestTracker {

    
  /**
   * Backed by a WeakHashMap, so a request with no other strong reference can drop out of the set;
   * pendingRequests holds strong references.
   */
  public final Set<Request> requests =
      Collections.newSetFromMap(new WeakHashMap<Request, Boolean>());

    public final List<Request> pendingRequests = new ArrayList<>();

  public boolean isPaused;

  public boolean removeRequest(@Nullable Request request) {
    if (request == null) {
      // A null request counts as already removed.
      return true;
    }
    boolean isOwnedByUs = requests.remove(request);
    // Always remove from the pending list as well.
    isOwnedByUs = pendingRequests.remove(request) || isOwnedByUs;
    if (isOwnedByUs) {
      request.clear();
    }
    return isOwnedByUs;
  }

  @Override
  public String toString() {
    return super.toString() + "{numRequests=" + requests.size() + ", isPaused=" + isPaused + "}";
  }
}
