package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

/**
 * A collection of factory methods for creating different {@link Pools.Pool} implementations.
 */
public final class ObjectPools {

  /**
   * Shared resetter that leaves objects as they are; typed Object so any pool can use it.
   */
  public static final Resetter<Object> NO_OP_RESETTER =
      new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
          // Do nothing.
        }
      };

  /**
   * Returns a new synchronized {@link Pools.Pool} of the given size that creates missing
   * instances with the given factory.
   *
   * @param size    The pool size.
   * @param factory The factory.
   * @param <T>     The type to add to the pool.
   */
  @NonNull
  public static <T extends Poolable> Pools.Pool<T> createPool(int size, @NonNull Factory<T> factory) {
    // Synchronized so acquire and release may come from several threads; size caps how many
    // released objects are kept.
    Pools.SynchronizedPool<T> pool = new Pools.SynchronizedPool<>(size);
    Resetter resetter = NO_OP_RESETTER;
    return new FactoryPool<T>(pool, factory, resetter);
  }

  /**
   * Classes that implement this interface can be pooled and returned to a pool when they are no
   * longer in use.
   */
  public interface Poolable {

    /**
     * The returned {@link ReleaseGuard} records whether this object is currently released to a
     * pool.
     *
     * @return a {@link ReleaseGuard}.
     */
    @NonNull
    ReleaseGuard getPoolState();
  }

  /**
   * A factory class that can produce new instances of the given type.
   *
   * @param <T> The type of object that will be produced.
   */
  public interface Factory<T> {
    /**
     * Returns a new instance.
     */
    T create();
  }

  /**
   * A class that can be used to reset state in pooled resources before they are re-used.
   *
   * @param <T> The type of resource that will be reset.
   */
  public interface Resetter<T> {
    /**
     * Resets the given resource for the next use.
     *
     * @param resource The resource to reset.
     */
    void reset(@NonNull T resource);
  }

  /**
   * Falls back to the factory when the pool is empty and flags Poolable objects as released or in
   * use.
   */
  public static final class FactoryPool<T> implements Pools.Pool<T> {
    public final Factory<T> factory;
    public final Resetter<T> resetter;
    public final Pools.Pool<T> pool;

    public FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory,
                @NonNull Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      T result = pool.acquire();
      // An empty pool gives null; a fresh instance is created, so acquire returns null only if the
      // factory does.
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          new StringBuilder("Created new ").append(result.getClass()).toString();
        }
      }
      // Poolable objects must return a ReleaseGuard.FlagReleaseGuard or this cast fails.
      if (result instanceof Poolable) {
        ((ReleaseGuard.FlagReleaseGuard) ((Poolable) result).getPoolState()).released = false;
      }
      return result;
    }

    @Override
    public boolean release(@NonNull T instance) {
      // The flag is set before reset and return; pool.release's result is passed on, false when
      // the pool is full and the instance is dropped.
      if (instance instanceof Poolable) {
        ((ReleaseGuard.FlagReleaseGuard) ((Poolable) instance).getPoolState()).released = true;
      }
      resetter.reset(instance);
      return pool.release(instance);
    }
  }
}
