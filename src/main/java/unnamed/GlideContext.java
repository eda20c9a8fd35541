/*
 * An application-scoped context that carries Glide's shared pieces for request code to read: array
 * pool, registry, engine, view-target factory, default options factory, transition options,
 * listeners and logging settings. The constructor only stores what it is given.
 * defaultRequestOptions starts null and is guarded by the instance lock, so any code that fills or
 * reads it must synchronise on this object.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.Registry;

import java.util.List;
import java.util.Map;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTargetFactory;

public class GlideContext extends ContextWrapper {
    public final ArrayPool arrayPool;
    public final List<RequestListener<Object>> defaultRequestListeners;
    public final Engine engine;
    public final Glide.RequestOptionsFactory defaultRequestOptionsFactory;
    public final int logLevel;
    public final Registry registry;
    public final ImageViewTargetFactory imageViewTargetFactory;
    public final boolean isLoggingRequestOrigins;
    public final Map<Class<?>, TransitionOptions<?, ?>> defaultTransitionOptions;
    /**
     * Null until something builds it; the GuardedBy annotation records that every read and write
     * must hold the lock on this context.
     */
    @GuardedBy("this")
    @Nullable
    public RequestOptions defaultRequestOptions;

    @VisibleForTesting
    public static final TransitionOptions<?, ?> DEFAULT_TRANSITION_OPTIONS = new GenericTransitionOptions<>();

    public GlideContext(@NonNull Context context, @NonNull ArrayPool arrayPool, @NonNull Registry registry, @NonNull ImageViewTargetFactory imageViewTargetFactory, @NonNull Glide.RequestOptionsFactory optionsFactory, @NonNull Map<Class<?>, TransitionOptions<?, ?>> defaultTransitionOptions, @NonNull List<RequestListener<Object>> defaultRequestListeners, @NonNull Engine engine, boolean loggingRequestOrigins, int logLevel) {
        // Wrapping the application context rather than the context passed in keeps this long-lived
        // object from holding on to an activity or another short-lived context.
        super(context.getApplicationContext());
        this.arrayPool = arrayPool;
        this.registry = registry;
        this.imageViewTargetFactory = imageViewTargetFactory;
        this.defaultRequestOptionsFactory = optionsFactory;
        this.defaultRequestListeners = defaultRequestListeners;
        this.defaultTransitionOptions = defaultTransitionOptions;
        this.engine = engine;
        this.isLoggingRequestOrigins = loggingRequestOrigins;
        this.logLevel = logLevel;
    }
}
