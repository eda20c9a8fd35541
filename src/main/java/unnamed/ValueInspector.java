package unnamed;

/**
 * What a Transformer reads its value from.
 */
public interface ValueInspector {
}
