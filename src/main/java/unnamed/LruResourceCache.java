/*
 * Glide memory cache of decoded resources, sized by each resource's own size. Evicted entries go
 * to a listener once one is set, and trimMemory empties or halves the cache depending on how hard
 * the system is asking for memory.
 */
package unnamed;

import android.content.ComponentCallbacks2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.util.LruCache;

public class LruResourceCache extends LruCache<Key, Resource<?>> implements MemoryCache {
  @Nullable public ResourceRemovedListener listener;

  public LruResourceCache(long size) {
    super(size);
  }

  @Override
  public int getSize(@Nullable Resource<?> item) {
    // A null entry counts as size 1, so it still uses up capacity.
    return item == null ? 1 : item.getSize();
  }

  @Override
  public void onItemEvicted(@NonNull Key key, @Nullable Resource<?> item) {
    ResourceRemovedListener listener = this.listener;
    // Evicted resources are handed to the listener only once one is set.
    if (listener != null && item != null) {
      listener.onResourceRemoved(item);
    }
  }

  @Override
  public void trimMemory(int level) {
    if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
      // At background level or higher, everything is evicted.
      trimToSize(0L);
    } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
        || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
      long maxSize;
      synchronized (this) {
        maxSize = getMaxSize();
      }
      // For example, a 64 MB maximum is trimmed to 32 MB.
      trimToSize(maxSize / 2L);
    }
  }

  @Override
  public void setResourceRemovedListener(@NonNull ResourceRemovedListener listener) {
    this.listener = listener;
  }

  @Override
  @Nullable
  public Resource<?> remove(@NonNull Key key) {
    Resource<?> removed;
    synchronized (this) {
      // Guarded by the cache's own lock, as getMaxSize is above.
      removed = super.remove(key);
    }
    return removed;
  }
}
