/*
 * Coroutine context helpers. A static initializer reads the "kotlinx.coroutines.scheduler"
 * property once. Other helpers merge a scope's context with an extra context and walk a
 * continuation's caller frames.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.ScopeCoroutine;

public final class CoroutineUtilsKt {
    public static final boolean useCoroutineScheduler;

    static {
        boolean enabled;
        // An absent, empty or "on" value enables the scheduler and "off" disables it. Any other
        // value, such as "yes", throws IllegalStateException and so fails class initialization.
        String value = SystemUtils.getSystemProperty("kotlinx.coroutines.scheduler");
        if (value == null || value.equals("") || value.equals("on")) {
            enabled = true;
        } else if (value.equals("off")) {
            enabled = false;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("System property 'kotlinx.coroutines.scheduler' has unrecognized value '");
            sb.append(value);
            sb.append('\'');
            throw new IllegalStateException(sb.toString());
        }
        useCoroutineScheduler = enabled;
    }

    public static final CoroutineContext newCoroutineContext(CoroutineScope scope, CoroutineContext context) {
        // plus lets elements of context replace same-keyed elements from the scope's context.
        CoroutineContext combined = scope.getCoroutineContext().plus(context);
        // Adds the Default dispatcher only when the merged context has no ContinuationInterceptor
        // and is not already Default itself, so an explicit dispatcher is never replaced.
        return (combined == Dispatchers.getDefault() || combined.get(ContinuationInterceptor.Key) != null) ? combined : combined.plus(Dispatchers.getDefault());
    }

    // Walks up the caller frames to the nearest undispatched coroutine and stores the context and value on it.
    public static final UndispatchedCoroutine<?> findUndispatchedCoroutine(Continuation<?> continuation, CoroutineContext context, Object oldValue) {
        UndispatchedCoroutine result = null;
        // Returns null at once when the continuation exposes no caller frames or the context lacks
        // the UndispatchedMarker element.
        if (!(continuation instanceof CoroutineStackFrame)) {
            return null;
        }
        if (context.get(UndispatchedMarker.KEY) == null) {
            return null;
        }
        CoroutineStackFrame frame = (CoroutineStackFrame) continuation;
        // The starting frame is never tested; the walk ends at a ScopeCoroutine, at the end of the
        // frame chain, or at the first UndispatchedCoroutine caller.
        while (!(frame instanceof ScopeCoroutine)) {
            frame = frame.getCallerFrame();
            if (frame == null) {
                break;
            }
            if (frame instanceof UndispatchedCoroutine) {
                result = (UndispatchedCoroutine) frame;
                break;
            }
        }
        if (result != null) {
            result.saveThreadContext(context, oldValue);
        }
        return result;
    }

    public static final String coroutineName(CoroutineContext context) {
        return null;
    }
}
