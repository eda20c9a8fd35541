/*
 * KEY is a single anonymous object compared by identity, so lookups must use this very instance.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Key of the context element that marks a coroutine started undispatched (kotlinx.coroutines'
 * package-private UndispatchedMarker).
 */
public final class UndispatchedMarker {
    public static final CoroutineContext.Key<CoroutineContext.Element> KEY = new CoroutineContext.Key<CoroutineContext.Element>() {
    };
}
