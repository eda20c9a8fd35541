package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Extends Continuation with cancellation handlers and resuming a value undispatched.
 */
public interface CancellableContinuation<T> extends Continuation<T> {
    public void invokeOnCancellation(Function1<? super Throwable, Unit> handler);
    
    public void resumeUndispatched(CoroutineDispatcher dispatcher, T value);
    
}
