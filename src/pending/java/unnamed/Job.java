package unnamed;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Coroutine context element stored under the shared Key instance, so a context holds at most one
 * Job.
 */
public interface Job extends CoroutineContext.Element {
    Job.Key key = Job.Key.INSTANCE;

    boolean start();

    boolean isActive();

    CancellationException getCancellationException();

    ChildHandle attachChild(ChildJob child);

    DisposableHandle invokeOnCompletion(OneArgCallback<? super Throwable, CallbackResult> onCompletion);

    DisposableHandle invokeOnCompletionHandler(boolean onCancelling, boolean invokeImmediately, OneArgCallback<? super Throwable, CallbackResult> onCompletion);

    final class Key implements CoroutineContext.Key<Job> {
        public static final Job.Key INSTANCE = new Job.Key();

        static {
            // Reads CoroutineExceptionHandler.Key during class initialisation. The value is not
            // kept.
            CoroutineExceptionHandler.Key handlerKey = CoroutineExceptionHandler.Key;
        }
    }
}
