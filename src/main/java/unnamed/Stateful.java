package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface Stateful<S> extends CoroutineContext.Element {

    /**
     * updateThreadContext sets this element's state for the context and returns the old state of
     * type S, which restoreThreadContext puts back.
     */
    void restoreThreadContext(CoroutineContext context, S oldState);

    S updateThreadContext(CoroutineContext context);

}
