/*
 * Both calls name the tab by its position in the switcher's list.
 */
package unnamed;

/**
 * Selecting and closing a tab in the tab switcher.
 */
public interface TabActionListener {
    void onTabSelected(int position);

    void closeTab(int position);
}
