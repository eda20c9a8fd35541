package unnamed;

/**
 * Callback taking a Throwable; subclasses supply handleError.
 */
public abstract class ThrowableHandler2 implements OneArgCallback<Throwable, Unit> {
    public abstract void handleError(Throwable th);
}
