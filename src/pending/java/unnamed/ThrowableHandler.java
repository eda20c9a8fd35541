package unnamed;

/**
 * Callback that takes a Throwable. Subclasses put their handling in onError.
 */
public abstract class ThrowableHandler extends BaseLambda implements OneArgCallback<Throwable, CallbackResult> {
    public abstract void onError(Throwable throwable);
}
