/*
 * Leaves both handleError and Function1's invoke to subclasses; nothing here links the two.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Callback taking a Throwable; subclasses supply handleError.
 */
public abstract class CancelHandlerBase implements Function1<Throwable, Unit> {
    public abstract void handleError(Throwable th);
}
