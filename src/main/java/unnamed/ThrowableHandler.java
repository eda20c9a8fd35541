/*
 * A lock-free list node that is also a function taking a Throwable; subclasses supply onError.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public abstract class ThrowableHandler extends LockFreeLinkedListNode implements Function1<Throwable, Unit> {
    public abstract void onError(Throwable throwable);
}
