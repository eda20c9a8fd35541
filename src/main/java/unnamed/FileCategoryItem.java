/*
 * Data of one category tile: titleRes and iconRes are resource ids, and count is the number shown.
 */
package unnamed;

/**
 * One tile of the downloaded-files tab: its title, icon and how many files it holds.
 */
public class FileCategoryItem {
    public int titleRes;
    public int iconRes;
    public int count;

    public FileCategoryItem(int titleRes, int iconRes, int count) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.count = count;
    }
}
