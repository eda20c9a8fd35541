/*
 * Wraps a resource in a pooled holder whose recycling can be deferred. obtain takes a holder from
 * a pool created with size 20 and returns it locked. While locked, recycle only marks the holder,
 * and a later unlock performs the recycle. Each recycle and unlock first calls
 * stateVerifier.checkReleased.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public final class PooledResource<Z> implements Resource<Z>, ObjectPools.Poolable {
    public static final Pools.Pool<PooledResource<?>> POOL = ObjectPools.createPool(20, new ObjectPools.Factory<PooledResource<?>>() {
        @Override
    public PooledResource<?> create() {
        return new PooledResource<>();
      }
    });

    public final ReleaseGuard stateVerifier = new ReleaseGuard.FlagReleaseGuard();

    public boolean isRecycled;

    public boolean isLocked;

    public Resource<Z> resource;

    @NonNull
    public static <Z> PooledResource<Z> obtain(Resource<Z> resource) {
    PooledResource<Z> result = (PooledResource<Z>) POOL.acquire();
    // A null from acquire fails here instead of being returned.
    Preconditions.checkNotNull(result, "Argument must not be null");
    result.isRecycled = false;
    result.isLocked = true;
    result.resource = resource;
    return result;
  }

    public PooledResource() { }

  @NonNull
  @Override
  public Class<Z> getResourceClass() {
    return resource.getResourceClass();
  }

  @NonNull
  @Override
  public Z get() {
    return resource.get();
  }

  @Override
  public int getSize() {
    return resource.getSize();
  }

  @Override
  public synchronized void recycle() {
    stateVerifier.checkReleased();
    isRecycled = true;
    // Unlocked: the wrapped resource is recycled, cleared and the holder goes back to the pool.
    // Locked: only the flag is set, and unlock calls recycle again once isLocked is false; both
    // methods are synchronized on the holder, so that nested call takes the same lock again.
    if (!isLocked) {
      resource.recycle();
      resource = null;
      POOL.release(this);
    }
  }

  @NonNull
  @Override
  public ReleaseGuard getPoolState() {
    return stateVerifier;
  }

    /**
     * Unlocks a PooledResource previously locked by {@link #obtain(Resource)}, returning it to the
     * pool if this method is called after {@link #recycle()}.
     */
  public synchronized void unlock() {
    stateVerifier.checkReleased();
    if (!isLocked) {
      throw new IllegalStateException("Already unlocked");
    }
    isLocked = false;
    if (isRecycled) {
      recycle();
    }
  }
}
