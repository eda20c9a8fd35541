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
import com.welrozo.easy.browser.model.MobileOS;
import com.welrozo.easy.browser.model.Phone;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shows the browsing history grouped by day.
 */
public class HistoryFragment extends Fragment {

    /**
     * Set in onCreate; used later by the clear dialog and the toast.
     */
    public Activity activity;
    public List<DownloadItem2> items;
    public ArrayList<MobileOS> groups;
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

        // Start of the current day in the default time zone. Seconds are cleared, but milliseconds
        // are not.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long today = calendar.getTimeInMillis();

        // Example: on day 10 this gives day 8 at 00:00, yesterday gives day 9 at 00:00, and today
        // gives day 10 at 00:00.
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -2);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long older = calendar.getTimeInMillis();

        calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long yesterday = calendar.getTimeInMillis();


        // History is read once here, and all four groups are built from this list.
        BookmarkDatabase db = new BookmarkDatabase(getActivity());
        db.open(false);
        items = db.getHistory();

        ArrayList<Phone> android = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            Phone x = new Phone();
            // A strict comparison: an entry stamped exactly at a boundary falls in neither
            // neighbouring group.
            if (items.get(i).time > today) {
                x.brand = items.get(i).title;
                x.timestamp = items.get(i).time;
                x.model = items.get(i).url;
                android.add(x);
            }
        }
        // Every group always holds at least one entry. An empty group gets this placeholder, with
        // title and url "0" and timestamp 0.
        if (android.size() == 0) {
            Phone x = new Phone();
            x.brand = "0";
            x.timestamp = 0L;
            x.model = "0";
            android.add(x);
        }


        ArrayList<Phone> y = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            Phone x = new Phone();
            // Entries from day 8, between older and yesterday in the example, fall under Older.
            if (items.get(i).time > yesterday && items.get(i).time < today) {
                x.brand = items.get(i).title;
                x.timestamp = items.get(i).time;
                x.model = items.get(i).url;

                y.add(x);
            }
        }
        if (y.size() == 0) {
            Phone x = new Phone();
            x.brand = "0";
            x.timestamp = 0L;
            x.model = "0";
            y.add(x);
        }

        ArrayList<Phone> ios = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            Phone x = new Phone();
            if (items.get(i).time < yesterday) {
                x.brand = items.get(i).title;
                x.timestamp = items.get(i).time;
                x.model = items.get(i).url;
                ios.add(x);
            }
        }
        if (ios.size() == 0) {
            Phone x = new Phone();
            x.brand = "0";
            x.timestamp = 0L;
            x.model = "0";
            ios.add(x);
        }
        ArrayList<Phone> all = new ArrayList<>();

        // All copies every history entry with no filter.
        for (int i = 0; i < items.size(); i++) {
            Phone x = new Phone();
            x.brand = items.get(i).title;
            x.timestamp = items.get(i).time;
            x.model = items.get(i).url;
            all.add(x);
        }
        if (all.size() == 0) {
            Phone x = new Phone();
            x.brand = "0";
            x.timestamp = 0L;
            x.model = "0";
            all.add(x);
        }


        // Group order is fixed: today, yesterday, older, all.
        groups.add(new MobileOS(getString(R.string.today), android));
        groups.add(new MobileOS(getString(R.string.yesterday), y));
        groups.add(new MobileOS(getString(R.string.older), ios));
        groups.add(new MobileOS(getString(R.string.all), all));


        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter = new HistoryGroupAdapter(getActivity(), groups, new HistoryGroupAdapter.Listener() {
        }));

        FloatingActionButton clsHis = view.findViewById(R.id.clear_history_btn);
        clsHis.setOnClickListener(view1 -> showClearDialog());
        view.findViewById(R.id.clear_click_area).setOnClickListener(view1 -> showClearDialog());


        return view;
    }

    /**
     * Positive runs ClearHistoryConfirmListener; negative runs DialogDismissListener. Both receive
     * this dialog.
     */
    public void showClearDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.title(getString(R.string.clearBookmarks_dialog));
        builder.positiveText(getString(R.string.ok));
        builder.negativeText(getString(R.string.cancel));

        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        final MaterialDialog bookDialog = builder.build();
        bookDialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new ClearHistoryConfirmListener(this, bookDialog));

        bookDialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new DialogDismissListener(this, bookDialog));

        bookDialog.show();
    }

    /**
     * Deletes stored history, then empties both in-memory lists. Afterwards no groups are shown,
     * not even placeholders. The dialog passed in is dismissed last.
     */
    public void clearHistory(MaterialDialog x) {
        AppUtils.clearHistory(getActivity());
        items.clear();
        groups.clear();
        adapter.notifyDataSetChanged();
        ToastUtil.showToastRes(activity, R.string.success);
        x.dismiss();
    }

}
