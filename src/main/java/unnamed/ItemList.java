/*
 * A string list from which one given item can be removed.
 */
package unnamed;

/**
 * A list of strings whose changes ChangeListeners hear of; StringCommand takes its value out.
 */
public interface ItemList {
    void removeItem(String item);
}
