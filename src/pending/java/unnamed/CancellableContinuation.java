package unnamed;

/**
 * Extends Continuation with cancellation handlers and resuming a value with a token.
 */
public interface CancellableContinuation<T> extends Continuation<T> {
    public void invokeOnCancellation(OneArgCallback<? super Throwable, CallbackResult> handler);
    
    public void resumeWithValue(ResumeToken token, T value);
    
}
