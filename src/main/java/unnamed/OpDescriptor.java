/*
 * perform acts on the given object and returns an untyped result; the address in toString tells
 * instances of one class apart.
 */
package unnamed;

import kotlinx.coroutines.DebugStringsKt;

/**
 * Subclasses supply perform; toString is the simple class name, "@" and the hex address.
 */
public abstract class OpDescriptor {


    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + DebugStringsKt.getHexAddress(this);
    }

    public abstract Object perform(Object affected);

}
