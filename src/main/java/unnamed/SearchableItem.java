/*
 * List item that can be matched against search tokens and shows a title and a summary.
 */
package unnamed;

public interface SearchableItem<T> extends Item {
    boolean matches(Object tokens);
    String getTitle();
    String getSummary();
}
