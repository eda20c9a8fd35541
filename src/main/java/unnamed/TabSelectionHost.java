package unnamed;

/**
 * The screen whose tabs BrowserTabController selects.
 */
public interface TabSelectionHost {
}
