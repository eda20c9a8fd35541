/*
 * The empty constructor lets the system recreate the fragment; the other passes the items on to
 * SelectionFragment.
 */
package unnamed;

import java.util.List;

/**
 * The site picker of AddPrivateSiteActivity's first tab: a SelectionFragment under another name.
 */
public class SitesFragment extends SelectionFragment {
    public SitesFragment() {
    }

    public SitesFragment(List<DownloadItem2> items) {
        super(items);
    }
}
