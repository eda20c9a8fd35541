package unnamed;

/**
 * The screen whose tabs BrowserTabController closes.
 */
public interface TabCloseHost {
}
