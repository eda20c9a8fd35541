/*
 * The result is an untyped Object, so callers cast it themselves.
 */
package unnamed;

/**
 * Turns what a ValueInspector sees into a value (ConstantValueProvider always gives the same).
 */
public interface Transformer {
    Object convert(ValueInspector valueInspector);
}
