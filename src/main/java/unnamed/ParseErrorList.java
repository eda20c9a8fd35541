/*
 * Starts with the given capacity and stores maxSize for callers; add itself does not enforce the
 * limit.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The errors of one parse, up to maxSize of them (jsoup's ParseErrorList, whose constructor is
 * package-private).
 */
public class ParseErrorList extends ArrayList<String> {
    public final int maxSize;

    public ParseErrorList(int initialCapacity, int maxSize) {
        super(initialCapacity);
        this.maxSize = maxSize;
    }
}
