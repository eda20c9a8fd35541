package unnamed;

/**
 * Shared handle whose dispose does nothing and which never takes a child's cancellation.
 */
public final class NonDisposableHandle implements Disposable, ChildCancelHandler {
    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    @Override
    public void dispose() {
    }

    @Override
    public boolean childCancelled(Throwable cause) {
        return false;
    }

    @Override
    public String toString() {
        return "NonDisposableHandle";
    }
}
