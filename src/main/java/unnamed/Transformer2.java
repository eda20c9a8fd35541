package unnamed;

import kotlinx.coroutines.DebugStringsKt;

/**
 * Subclasses supply transform; toString is the simple class name, "@" and AppHelper.getHexAddress.
 */
public abstract class Transformer2 {


    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + DebugStringsKt.getHexAddress(this);
    }

    public abstract Object transform(Object obj);

}
