/*
 * toArrayList returns a new list holding the collection's elements, so later changes to either
 * list leave the other untouched.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;

/**
 * Kotlin's collection functions (kotlin.collections.CollectionsKt) under the name the code calls.
 */
public class CollectionFormat {
    public static <T> ArrayList<T> toArrayList(Collection<? extends T> collection) {
        return new ArrayList<>(collection);
    }
}
