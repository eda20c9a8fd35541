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

/**
 * Handles tab selection and closing for one BrowserActivity. Both host fields point to that
 * activity and each callback casts them back to BrowserActivity.
 */
public class BrowserTabController implements TabActionListener {

    public TabCloseHost browser;
    public TabSelectionHost activity;

    /**
     * The callbacks cast both fields to BrowserActivity, so assigning another host implementation
     * would throw ClassCastException.
     */
    public BrowserTabController(BrowserActivity activity) {
        this.activity = activity;
        this.browser = activity;
    }

    @Override
    public void onTabSelected(int position) {
        BrowserActivity a = ((BrowserActivity) activity);
        final SlidingUpPanelLayout.PanelState state = SlidingUpPanelLayout.PanelState.COLLAPSED;
        // Looked up again on every selection; closeTab uses this field without looking it up.
        a.bottomSheet = a.findViewById(R.id.bottom_sheet);
        SearchSuggestions.pageCount = 0;
        a.refreshTabViews();
        SearchSuggestions.lastTabPosition = a.viewPager.getCurrentItem();
        a.tabOverview.startAnimation(a.hideAnimation);
        a.tabOverview.setVisibility(View.GONE);
        a.bottomSheet.setVisibility(View.VISIBLE);
        a.mainLayout.setVisibility(View.VISIBLE);
        if (a.currentTab instanceof NinjaWebView) {
            ((NinjaWebView) a.currentTab).setVisibility(View.VISIBLE);
        }
        new TabSwitchTimer(a, 1000L, 1000L).start();
        if (a.currentTab instanceof NinjaWebView) {
            ((NinjaWebView) a.currentTab).setClickable(false);
        }
        // The panel is collapsed in both branches. Only a hidden panel also shows the bottom bar,
        // and only the other case resets panelExpanded.
        if (SearchSuggestions.tabTapHandled == 0) {
            if (BrowserActivity.slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
                BrowserActivity.slidingPanel.setPanelState(state);
                a.bottomBar.setVisibility(View.VISIBLE);
            } else {
                BrowserActivity.slidingPanel.setPanelState(state);
                BrowserActivity.panelExpanded = false;
            }
        }
        a.infoLayout = a.findViewById(R.id.info_layout);
        SearchSuggestions.currentTabPosition = a.viewPager.getCurrentItem();
        // Three paths: with tab saving off or in incognito, the in-memory tab at position is
        // shown; otherwise the saved tab is loaded from tabsDatabase.
        if (!AppPrefs.getSaveTabs(a.getApplicationContext())) {
            // Position must be a valid index into tabs; only emptiness is checked.
            if (a.tabs != null && a.tabs.size() > 0) {
                if ((a.tabs.get(position) instanceof NinjaWebView)) {
                    a.homeLayout.setVisibility(View.GONE);

                } else {
                    // A tab that is not a web view shows the home layout only when its flag equals
                    // 258.
                    if ((a.tabs.get(position)).getFlag() != 258) {
                        a.homeLayout.setVisibility(View.GONE);
                    } else {
                        a.homeLayout.setVisibility(View.VISIBLE);

                    }
                }
                a.showTab(a.tabs.get(position), false, true, true);
            }
        } else {
            if (a.preferences
                    .getBoolean("incognito", false)) {


                if (a.tabs != null && a.tabs.size() > 0) {
                    if (((a.tabs.get(position) instanceof NinjaWebView))) {
                        a.homeLayout.setVisibility(View.GONE);

                    } else {
                        if ((a.tabs.get(position)).getFlag() != 258) {
                            a.homeLayout.setVisibility(View.GONE);
                        } else {
                            a.homeLayout.setVisibility(View.VISIBLE);

                        }

                    }
                    a.showTab(a.tabs.get(position), false, true, true);
                }
            } else {
                // Saved tabs are keyed by the decimal string of their position.
                if (a.tabsDatabase
                        .getUrl(String.valueOf(position)) != null) {
                    SearchSuggestions.selectedTabUrl = a.tabsDatabase
                            .getUrl(String.valueOf(position));
                    // While the saved URL loads, pageMode is 1, the web layout is hidden and the
                    // info layout is shown.
                    a.pageMode = 1;
                    a.webLayout.setVisibility(View.GONE);
                    a.infoLayout.setVisibility(View.VISIBLE);
                    a.loadTabUrl(a.tabsDatabase.getUrl(String.valueOf(position)));
                    a.homeLayout.setVisibility(View.GONE);

                } else {
                    // With no saved URL, the current tab is deactivated and the home layout is
                    // shown.
                    if (a.currentTab instanceof NinjaWebView) {
                        (a.currentTab).deactivate();
                    } else if (a.currentTab instanceof NinjaRelativeLayout) {
                        (a.currentTab).deactivate();

                    }
                    a.homeLayout.setVisibility(View.VISIBLE);
                    if (AppPrefs.getSaveTabs(a.getApplicationContext())) {
                        File check_task_screenshot_folder =
                                new File(a.getFilesDir().getAbsoluteFile() + File.separator + "screenshot");
                        if (check_task_screenshot_folder.exists()) {
                            check_task_screenshot_folder.delete();
                            if (!a.preferences
                                    .getBoolean("incognito", false)) {
                                // The screenshot is named after the pager's current item, not
                                // after position, and captured at screen size in RGB_565.
                                a.saveScreenshot(AppUtils.captureView(a.homeLayout, a.screenWidth, a.screenHeight, false, Bitmap.Config.RGB_565), a.tabsDatabase.getImageName(String.valueOf(a.viewPager.getCurrentItem())));
                            }
                        } else {
                            if (!a.preferences
                                    .getBoolean("incognito", false)) {
                                a.saveScreenshot(AppUtils.captureView(a.homeLayout, a.screenWidth, a.screenHeight, false, Bitmap.Config.RGB_565), a.tabsDatabase.getImageName(String.valueOf(a.viewPager.getCurrentItem())));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the tab at position, then rewrites the table so the remaining tabs get positions 0
     * to n-1. If none remain, one empty tab at position 0 is inserted and the overview is closed.
     */
    @Override
    public void closeTab(int position) {
        BrowserActivity b = (BrowserActivity) browser;
        SearchSuggestions.lastTabPosition = b.viewPager.getCurrentItem();
        // The screenshot name comes from the row at this position, so it is read before that row
        // is deleted.
        File check_task_screenshot_file =
                new File(b.getFilesDir().getAbsoluteFile() + File.separator + "screenshot" + "/" + b.tabsDatabase
                        .getImageName(String.valueOf(position)));
        if (check_task_screenshot_file.exists()) {
            check_task_screenshot_file.delete();
        }
        SQLiteDatabase db = b.tabsDatabase
                .getWritableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM tbl_tabs WHERE position = '" + position
                + "'", null);

        c.moveToNext();
        int id = 0;
        // If no row has this position, id stays 0 and the delete targets id 0.
        if (c.moveToFirst()) {
            id = c.getInt(c.getColumnIndex("id"));
        }
        db.execSQL("DELETE FROM tbl_tabs WHERE id='" + id + "'");
        db.close();
        c.close();

        // The remaining tabs are read before the table is cleared and are reinserted in the order
        // getAllTabs returns them.
        b.savedTabs = b.tabsDatabase.getAllTabs();

        b.tabsDatabase
                .clearTabs();

        if (b.savedTabs.size() == 0) {
            b.homeLayout.setVisibility(View.VISIBLE);
            // The placeholder row has a null URL and the string "null" as its screenshot name.
            b.tabsDatabase
                    .insertTab("0", null, null, "null");
            b.tabOverview.startAnimation(b.hideAnimation);
            b.tabOverview.setVisibility(View.GONE);
            b.bottomSheet.setVisibility(View.VISIBLE);
            b.mainLayout.setVisibility(View.VISIBLE);

            if (b.currentTab instanceof NinjaWebView) {
                ((NinjaWebView) b.currentTab).setVisibility(View.VISIBLE);
            }
            if (b.currentTab instanceof NinjaWebView) {
                ((NinjaWebView) b.currentTab).setClickable(false);
            }
            BrowserActivity.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            BrowserActivity.panelExpanded = false;
        } else {
            // Re-insert the remaining tabs with consecutive positions
            for (int i = 0; i < b.savedTabs.size(); i++) {
                b.tabsDatabase
                        .insertTab(String.valueOf(i), b.savedTabs.get(i).first, null, b.savedTabs.get(i).second);
            }
        }
        // The adapter and the count are refreshed only after the table has been rebuilt.
        b.tabsAdapter.notifyDataSetChanged();
        b.updateTabCount();
    }

}
