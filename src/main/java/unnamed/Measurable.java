package unnamed;

/**
 * Something with a size (Dimensions).
 */
public interface Measurable {
}
