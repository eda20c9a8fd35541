package unnamed;

/**
 * Marker interface parameterised by R. It declares no methods of its own.
 */
public interface Producer<R> {
}
