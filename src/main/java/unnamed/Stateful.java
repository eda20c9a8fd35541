package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface Stateful<S> extends CoroutineContext.Element {

    /**
     * Reads and writes a state value of type S through a StateHolder.
     */
    void setState(CoroutineContext holder, S item);

    S getState(CoroutineContext holder);

}
