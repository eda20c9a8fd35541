/*
 * Two public, mutable strings, first and second, with no other behavior.
 */
package unnamed;

public class StringPair {
    public String first;
    public String second;

}
