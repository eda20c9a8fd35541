/*
 * Builds a day-grouped history list from the bookmark database and lets the user wipe it.
 * onCreateView reads every history row and copies each into Today, Yesterday, Older and All
 * buckets by comparing its time to midnight boundaries. It then hands the four groups to a
 * RecyclerView adapter. A floating button and a click area both open a confirmation dialog whose
 * buttons get listeners built from this fragment. clearHistory relies on items, groups and
 * adapter, which are set only in onCreateView.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welrozo.easy.browser.R;
import com.welrozo.easy.browser.model.HistoryGroup;
import com.welrozo.easy.browser.model.HistoryEntry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shows the browsing history grouped by day.
 */
public class HistoryFragment extends Fragment {

    /**
     * Set in onCreate; the dialog builder and the success toast use it.
     */
    public Activity activity;
    public List<DownloadItem2> items;
    /**
     * The same list the adapter is built with, so clearHistory empties it and then notifies the
     * adapter.
     */
    public ArrayList<HistoryGroup> groups;
    public HistoryGroupAdapter adapter;

    public HistoryFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        groups = new ArrayList<>();

        // Midnight today; seconds are zeroed but milliseconds are not, so at 15:30:12.345 the
        // boundary is 00:00:00.345 and a row stamped 00:00:00.100 falls into Yesterday.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long today = calendar.getTimeInMillis();

        calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -2);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long older = calendar.getTimeInMillis();

        calendar = Calendar.getInstance();
        // Midnight yesterday, the lower edge of the Yesterday bucket and the upper edge of Older.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long yesterday = calendar.getTimeInMillis();


        BookmarkDatabase db = new BookmarkDatabase(getActivity());
        db.open(false);
        // Every history row; each loop below scans it in full and copies title, time and url into
        // a fresh entry.
        items = db.getHistory();

        ArrayList<HistoryEntry> todayEntries = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            HistoryEntry entry = new HistoryEntry();
            // Today takes rows strictly after today's midnight.
            if (items.get(i).time > today) {
                entry.title = items.get(i).title;
                entry.timestamp = items.get(i).time;
                entry.url = items.get(i).url;
                todayEntries.add(entry);
            }
        }
        // An empty bucket gets a placeholder entry with title and url "0" and time 0, so the group
        // still has one row.
        if (todayEntries.size() == 0) {
            HistoryEntry entry = new HistoryEntry();
            entry.title = "0";
            entry.timestamp = 0L;
            entry.url = "0";
            todayEntries.add(entry);
        }


        ArrayList<HistoryEntry> yesterdayEntries = new ArrayList<>();

        // Both bounds are strict, so a row stamped exactly at today's midnight lands in neither
        // Today nor Yesterday, only in All.
        for (int i = 0; i < items.size(); i++) {
            HistoryEntry entry = new HistoryEntry();
            // Entries from day 8, between older and yesterday in the example, fall under Older.
            if (items.get(i).time > yesterday && items.get(i).time < today) {
                entry.title = items.get(i).title;
                entry.timestamp = items.get(i).time;
                entry.url = items.get(i).url;

                yesterdayEntries.add(entry);
            }
        }
        if (yesterdayEntries.size() == 0) {
            HistoryEntry entry = new HistoryEntry();
            entry.title = "0";
            entry.timestamp = 0L;
            entry.url = "0";
            yesterdayEntries.add(entry);
        }

        ArrayList<HistoryEntry> olderEntries = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            HistoryEntry entry = new HistoryEntry();
            // Older takes rows strictly before yesterday's midnight; a row at exactly that instant
            // is in All only.
            if (items.get(i).time < yesterday) {
                entry.title = items.get(i).title;
                entry.timestamp = items.get(i).time;
                entry.url = items.get(i).url;
                olderEntries.add(entry);
            }
        }
        if (olderEntries.size() == 0) {
            HistoryEntry entry = new HistoryEntry();
            entry.title = "0";
            entry.timestamp = 0L;
            entry.url = "0";
            olderEntries.add(entry);
        }
        ArrayList<HistoryEntry> all = new ArrayList<>();

        // All copies every row in database order, with no time test.
        for (int i = 0; i < items.size(); i++) {
            HistoryEntry entry = new HistoryEntry();
            entry.title = items.get(i).title;
            entry.timestamp = items.get(i).time;
            entry.url = items.get(i).url;
            all.add(entry);
        }
        // Empty only when the database returned no rows.
        if (all.size() == 0) {
            HistoryEntry entry = new HistoryEntry();
            entry.title = "0";
            entry.timestamp = 0L;
            entry.url = "0";
            all.add(entry);
        }


        // Groups go in the fixed order Today, Yesterday, Older, All, with localized titles.
        groups.add(new HistoryGroup(getString(R.string.today), todayEntries));
        groups.add(new HistoryGroup(getString(R.string.yesterday), yesterdayEntries));
        groups.add(new HistoryGroup(getString(R.string.older), olderEntries));
        groups.add(new HistoryGroup(getString(R.string.all), all));


        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The anonymous listener defines no methods.
        recyclerView.setAdapter(adapter = new HistoryGroupAdapter(getActivity(), groups, new HistoryGroupAdapter.Listener() {
        }));

        FloatingActionButton clearButton = view.findViewById(R.id.clear_history_btn);
        // The button and the separate click area open the same dialog.
        clearButton.setOnClickListener(view1 -> showClearDialog());
        view.findViewById(R.id.clear_click_area).setOnClickListener(view1 -> showClearDialog());


        return view;
    }

    /**
     * Cancellation by back press or an outside tap is turned off, so the user must press one of
     * the two buttons.
     */
    public void showClearDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.title(getString(R.string.clearBookmarks_dialog));
        builder.positiveText(getString(R.string.ok));
        builder.negativeText(getString(R.string.cancel));

        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        final MaterialDialog dialog = builder.build();
        dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new ClearHistoryConfirmListener(this, dialog));

        dialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new DialogDismissListener(this, dialog));

        dialog.show();
    }

    /**
     * Wipes stored history first, then empties items and groups, so the notified adapter has no
     * groups left, not even placeholders; it then shows a toast and dismisses the dialog it was
     * given.
     */
    public void clearHistory(MaterialDialog dialog) {
        AppUtils.clearHistory(getActivity());
        items.clear();
        groups.clear();
        adapter.notifyDataSetChanged();
        ToastUtil.showToastRes(activity, R.string.success);
        dialog.dismiss();
    }

}
