/*
 * A Transformer that ignores the inspector it is given and returns the value fixed at
 * construction.
 */
package unnamed;

public final class ConstantValueProvider implements Transformer {
    public final Object value;

    public ConstantValueProvider(Object value) {
        this.value = value;
    }

    @Override
    public final Object convert(ValueInspector valueInspector) {
        return this.value;
    }
}
