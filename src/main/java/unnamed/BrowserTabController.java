/*
 * Reacts to tab selection and tab closing in the browser's tab overview by reading and writing
 * BrowserActivity's fields directly. Selecting a tab hides the overview, restores the main layout
 * and bottom sheet, and collapses the sliding panel. It then either shows the in-memory tab at
 * that position or, when tabs are saved and the browser is not incognito, loads the URL the tabs
 * database holds for that position. Closing a tab deletes its screenshot file and database row,
 * then rewrites the remaining rows with consecutive positions, or seeds a single empty tab when
 * none remain. Both paths share static fields in SearchSuggestions with the activity's tab list,
 * adapter and database.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.welrozo.easy.browser.R;
import com.welrozo.easy.browser.activity.BrowserActivity;
import com.welrozo.easy.browser.view.NinjaRelativeLayout;
import com.welrozo.easy.browser.view.NinjaWebView;

import java.io.File;

public class BrowserTabController implements TabActionListener {

    public TabCloseHost browser;
    public TabSelectionHost activity;

    /**
     * Both hooks point at the same activity, and each method casts its hook back to
     * BrowserActivity, so only a BrowserActivity can drive this controller.
     */
    public BrowserTabController(BrowserActivity activity) {
        this.activity = activity;
        this.browser = activity;
    }

    @Override
    public void onTabSelected(int position) {
        BrowserActivity browserActivity = ((BrowserActivity) activity);
        final SlidingUpPanelLayout.PanelState state = SlidingUpPanelLayout.PanelState.COLLAPSED;
        browserActivity.bottomSheet = browserActivity.findViewById(R.id.bottom_sheet);
        // The page counter is reset and the pager's current item is saved as the last position
        // before any views change.
        SearchSuggestions.pageCount = 0;
        browserActivity.refreshTabViews();
        SearchSuggestions.lastTabPosition = browserActivity.viewPager.getCurrentItem();
        browserActivity.tabOverview.startAnimation(browserActivity.hideAnimation);
        browserActivity.tabOverview.setVisibility(View.GONE);
        browserActivity.bottomSheet.setVisibility(View.VISIBLE);
        browserActivity.mainLayout.setVisibility(View.VISIBLE);
        if (browserActivity.currentTab instanceof NinjaWebView) {
            ((NinjaWebView) browserActivity.currentTab).setVisibility(View.VISIBLE);
        }
        new TabSwitchTimer(browserActivity, 1000L, 1000L).start();
        if (browserActivity.currentTab instanceof NinjaWebView) {
            ((NinjaWebView) browserActivity.currentTab).setClickable(false);
        }
        // The sliding panel is touched only while tabTapHandled is zero. Both branches collapse
        // it, but coming from HIDDEN the bottom bar is also shown, while otherwise panelExpanded
        // is cleared.
        if (SearchSuggestions.tabTapHandled == 0) {
            if (BrowserActivity.slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
                BrowserActivity.slidingPanel.setPanelState(state);
                browserActivity.bottomBar.setVisibility(View.VISIBLE);
            } else {
                BrowserActivity.slidingPanel.setPanelState(state);
                BrowserActivity.panelExpanded = false;
            }
        }
        browserActivity.infoLayout = browserActivity.findViewById(R.id.info_layout);
        // Recorded from the pager's current item, not from the position argument.
        SearchSuggestions.currentTabPosition = browserActivity.viewPager.getCurrentItem();
        // With tab saving off, tabs exist only in memory, so the tab at position is shown directly
        // from the list.
        if (!AppPrefs.getSaveTabs(browserActivity.getApplicationContext())) {
            // Guards against a missing or empty list only; position must still be a valid index
            // into tabs, or get throws.
            if (browserActivity.tabs != null && browserActivity.tabs.size() > 0) {
                if ((browserActivity.tabs.get(position) instanceof NinjaWebView)) {
                    browserActivity.homeLayout.setVisibility(View.GONE);

                } else {
                    // A tab that is not a NinjaWebView and has flag 258 keeps the home layout
                    // visible; every other tab hides it before showTab runs.
                    if ((browserActivity.tabs.get(position)).getFlag() != 258) {
                        browserActivity.homeLayout.setVisibility(View.GONE);
                    } else {
                        browserActivity.homeLayout.setVisibility(View.VISIBLE);

                    }
                }
                browserActivity.showTab(browserActivity.tabs.get(position), false, true, true);
            }
        } else {
            // In incognito mode the same in-memory path as above is used even though tab saving is
            // on.
            if (browserActivity.preferences
                    .getBoolean("incognito", false)) {


                if (browserActivity.tabs != null && browserActivity.tabs.size() > 0) {
                    if (((browserActivity.tabs.get(position) instanceof NinjaWebView))) {
                        browserActivity.homeLayout.setVisibility(View.GONE);

                    } else {
                        if ((browserActivity.tabs.get(position)).getFlag() != 258) {
                            browserActivity.homeLayout.setVisibility(View.GONE);
                        } else {
                            browserActivity.homeLayout.setVisibility(View.VISIBLE);

                        }

                    }
                    browserActivity.showTab(browserActivity.tabs.get(position), false, true, true);
                }
            } else {
                // Saved-tab mode: the database row keyed by the position string decides between
                // loading its stored URL and showing a blank home page.
                if (browserActivity.tabsDatabase
                        .getUrl(String.valueOf(position)) != null) {
                    SearchSuggestions.selectedTabUrl = browserActivity.tabsDatabase
                            .getUrl(String.valueOf(position));
                    // The info layout replaces the web layout before loadTabUrl starts, and the
                    // home layout is hidden afterwards.
                    browserActivity.pageMode = 1;
                    browserActivity.webLayout.setVisibility(View.GONE);
                    browserActivity.infoLayout.setVisibility(View.VISIBLE);
                    browserActivity.loadTabUrl(browserActivity.tabsDatabase.getUrl(String.valueOf(position)));
                    browserActivity.homeLayout.setVisibility(View.GONE);

                } else {
                    // No stored URL means a blank tab, so the current tab, whichever of the two
                    // view types it is, is deactivated and the home layout is shown in its place.
                    if (browserActivity.currentTab instanceof NinjaWebView) {
                        (browserActivity.currentTab).deactivate();
                    } else if (browserActivity.currentTab instanceof NinjaRelativeLayout) {
                        (browserActivity.currentTab).deactivate();

                    }
                    browserActivity.homeLayout.setVisibility(View.VISIBLE);
                    if (AppPrefs.getSaveTabs(browserActivity.getApplicationContext())) {
                        File screenshotFolder =
                                new File(browserActivity.getFilesDir().getAbsoluteFile() + File.separator + "screenshot");
                        if (screenshotFolder.exists()) {
                            screenshotFolder.delete();
                            if (!browserActivity.preferences
                                    .getBoolean("incognito", false)) {
                                // The home layout is captured at screen size in RGB_565 and saved
                                // under the image name stored for the pager's current item, not
                                // for position.
                                browserActivity.saveScreenshot(AppUtils.captureView(browserActivity.homeLayout, browserActivity.screenWidth, browserActivity.screenHeight, false, Bitmap.Config.RGB_565), browserActivity.tabsDatabase.getImageName(String.valueOf(browserActivity.viewPager.getCurrentItem())));
                            }
                        } else {
                            if (!browserActivity.preferences
                                    .getBoolean("incognito", false)) {
                                browserActivity.saveScreenshot(AppUtils.captureView(browserActivity.homeLayout, browserActivity.screenWidth, browserActivity.screenHeight, false, Bitmap.Config.RGB_565), browserActivity.tabsDatabase.getImageName(String.valueOf(browserActivity.viewPager.getCurrentItem())));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void closeTab(int position) {
        // Order matters: the screenshot file and the database row go first, then the remaining
        // rows are read, the table is cleared and the rows are rewritten, so positions stay 0 to
        // n-1.
        BrowserActivity browserActivity = (BrowserActivity) browser;
        SearchSuggestions.lastTabPosition = browserActivity.viewPager.getCurrentItem();
        // The screenshot path uses the image name stored for the closed position, so it must be
        // read before that row is deleted.
        File screenshotFile =
                new File(browserActivity.getFilesDir().getAbsoluteFile() + File.separator + "screenshot" + "/" + browserActivity.tabsDatabase
                        .getImageName(String.valueOf(position)));
        if (screenshotFile.exists()) {
            screenshotFile.delete();
        }
        SQLiteDatabase db = browserActivity.tabsDatabase
                .getWritableDatabase();
        // Looks up the id of the row at this position.
        Cursor c = db.rawQuery("SELECT * FROM tbl_tabs WHERE position = '" + position
                + "'", null);

        c.moveToNext();
        int id = 0;
        // moveToFirst rewinds past the earlier moveToNext, so the first matching row is read; if
        // none matches, id stays 0 and the delete below targets id 0.
        if (c.moveToFirst()) {
            id = c.getInt(c.getColumnIndex("id"));
        }
        db.execSQL("DELETE FROM tbl_tabs WHERE id='" + id + "'");
        db.close();
        c.close();

        // The snapshot must be taken before clearTabs, because it is the only copy of the rows
        // that get reinserted.
        browserActivity.savedTabs = browserActivity.tabsDatabase.getAllTabs();

        browserActivity.tabsDatabase
                .clearTabs();

        // No tabs left: position 0 is seeded with null values and the string "null", the home
        // layout is shown and the panel collapsed, repeating the restore steps of onTabSelected.
        if (browserActivity.savedTabs.size() == 0) {
            browserActivity.homeLayout.setVisibility(View.VISIBLE);
            browserActivity.tabsDatabase
                    .insertTab("0", null, null, "null");
            browserActivity.tabOverview.startAnimation(browserActivity.hideAnimation);
            browserActivity.tabOverview.setVisibility(View.GONE);
            browserActivity.bottomSheet.setVisibility(View.VISIBLE);
            browserActivity.mainLayout.setVisibility(View.VISIBLE);

            if (browserActivity.currentTab instanceof NinjaWebView) {
                ((NinjaWebView) browserActivity.currentTab).setVisibility(View.VISIBLE);
            }
            if (browserActivity.currentTab instanceof NinjaWebView) {
                ((NinjaWebView) browserActivity.currentTab).setClickable(false);
            }
            BrowserActivity.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            BrowserActivity.panelExpanded = false;
        } else {
            // Re-insert the remaining tabs with consecutive positions
            for (int i = 0; i < browserActivity.savedTabs.size(); i++) {
                // Each pair's first and second go back into the same argument slots. Closing
                // position 1 of three tabs leaves rows 0 and 2, which are rewritten as 0 and 1.
                browserActivity.tabsDatabase
                        .insertTab(String.valueOf(i), browserActivity.savedTabs.get(i).first, null, browserActivity.savedTabs.get(i).second);
            }
        }
        // Runs only after the database has been rewritten, so the adapter and the tab count see
        // the new rows.
        browserActivity.tabsAdapter.notifyDataSetChanged();
        browserActivity.updateTabCount();
    }

}
