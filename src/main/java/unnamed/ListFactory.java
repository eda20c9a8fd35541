/*
 * Pool factory that hands out a new empty raw ArrayList on every create call.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Creates empty lists.
 */
public class ListFactory implements ObjectPools.Factory {

    @NonNull
    @Override
    public Object create() {
        return new ArrayList();
    }
}
