package unnamed;

/**
 * Subclasses supply transform; toString is the simple class name, "@" and AppHelper.getHexAddress.
 */
public abstract class Transformer2 {


    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + AppHelper.getHexAddress(this);
    }

    public abstract Object transform(Object obj);

}
