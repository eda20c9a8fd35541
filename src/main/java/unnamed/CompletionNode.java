/*
 * An abstract handler that can sit in a lock-free linked list and be called as a one-argument
 * function; subclasses supply both handle and invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;

/**
 * A handler that runs when a job completes, with the cause or null (kotlinx.coroutines' JobNode as
 * of 1.6, a function of the cause; the served 1.9 reshaped it).
 */
public abstract class CompletionNode extends LockFreeLinkedListNode implements Function1 {
    public abstract void handle(Throwable cause);
}
