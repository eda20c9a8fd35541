/*
 * Completion callback that disposes its handle when handle runs, whatever Throwable it gets, since
 * the argument is unused; invoke casts its argument to Throwable, calls handle, and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.DisposableHandle;

public final class DisposeHandler extends CompletionNode {
    public final DisposableHandle disposable;

    public DisposeHandler(DisposableHandle disposable) {
        this.disposable = disposable;
    }

    @Override
    public void handle(Throwable th) {
        this.disposable.dispose();
    }

    @Override
    public Object invoke(Object obj) {
        handle((Throwable) obj);
        return Unit.INSTANCE;
    }
}
