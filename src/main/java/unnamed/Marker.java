package unnamed;

/**
 * A type that only marks (NoOpMarker).
 */
public interface Marker {
}
