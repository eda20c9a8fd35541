/*
 * Declares the Job element of a coroutine context, with start, activity and cancellation queries,
 * child attachment and completion callbacks; a Job is found in a context through the single
 * Job.Key instance.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.ChildJob;
import kotlinx.coroutines.DisposableHandle;

public interface Job extends CoroutineContext.Element {
    Job.Key key = Job.Key.INSTANCE;

    boolean start();

    boolean isActive();

    CancellationException getCancellationException();

    ChildHandle attachChild(ChildJob child);

    DisposableHandle invokeOnCompletion(Function1<? super Throwable, Unit> onCompletion);

    /**
     * onCancelling chooses whether the callback fires when cancellation begins rather than at
     * final completion, and invokeImmediately whether it runs at once if the job is already in
     * that state.
     */
    DisposableHandle invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, Function1<? super Throwable, Unit> onCompletion);

    final class Key implements CoroutineContext.Key<Job> {
        public static final Job.Key INSTANCE = new Job.Key();

        static {
            CoroutineExceptionHandler.Key handlerKey = CoroutineExceptionHandler.Key;
        }
    }
}
