/*
 * Click handler for the clear-history action. It first records an analytics entry click labelled
 * "clearHistoryDialog", then asks the activity to clear history using the items, callback and
 * dialog captured at construction.
 */
package unnamed;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welrozo.easy.browser.activity.BrowserActivity;

import java.util.List;

public class ClearHistoryClickListener implements View.OnClickListener {
    public final BrowserActivity activity;
    public final HistoryCallback callback;
    /**
     * Each constructor argument is stored in two fields; onClick reads only the history-prefixed
     * ones.
     */
    public final HistoryCallback historyCallback;
    public final MaterialDialog historyDialog;
    public final List historyItems;
    public final List items;
    public final MaterialDialog dialog;

    public ClearHistoryClickListener(BrowserActivity activity, List items, HistoryCallback callback, MaterialDialog dialog) {
        this.activity = activity;
        this.items = items;
        this.callback = callback;
        this.dialog = dialog;
        this.historyItems = items;
        this.historyCallback = callback;
        this.historyDialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.trackEntryClick(this.activity.analytics, "clearHistoryDialog");
        // Runs after tracking, so the click is logged even if clearing then fails.
        this.activity.clearHistory(this.historyItems, this.historyCallback, this.historyDialog);
    }
}
