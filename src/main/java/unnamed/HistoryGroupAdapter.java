/*
 * Flattens day groups and their pages into one row list. rows() rebuilds that list on every count,
 * type and bind call, so it always matches the groups list and the expanded set. Group rows are
 * view type 0 and page rows are type 1. Tapping a heading flips its group in expanded and redraws
 * everything. Tapping a page hands its URL over through static SearchSuggestions fields and closes
 * the activity.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrozo.easy.browser.R;
import com.welrozo.easy.browser.model.HistoryGroup;
import com.welrozo.easy.browser.model.HistoryEntry;
import com.welrozo.easy.browser.view.RelativeTimeTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * History grouped by day: a heading per group that opens or closes it, and its pages; tapping a
 * page opens it in the browser.
 */
public class HistoryGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final ArrayList<HistoryGroup> groups;
    public final Listener listener;
    /**
     * Holds the open groups, found by HistoryGroup's equals and hashCode; all groups start closed.
     */
    public final Set<HistoryGroup> expanded = new HashSet<>();

    public interface Listener {
    }

    public HistoryGroupAdapter(Activity activity, ArrayList<HistoryGroup> groups, Listener listener) {
        this.activity = activity;
        this.groups = groups;
        this.listener = listener;
    }

    /**
     * The rows in order: each group, then its pages when it is open (an empty group's placeholder,
     * stamped 0, is no page).
     */
    public List<Object> rows() {
        // Example: group A open with two pages and group B closed gives [A, a1, a2, B], with view
        // types 0, 1, 1, 0.
        List<Object> rows = new ArrayList<>();
        for (HistoryGroup group : groups) {
            rows.add(group);
            if (expanded.contains(group)) {
                for (HistoryEntry page : group.getItems()) {
                    if (page.timestamp != 0) {
                        rows.add(page);
                    }
                }
            }
        }
        return rows;
    }

    @Override
    public int getItemCount() {
        return rows().size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows().get(position) instanceof HistoryGroup ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A type 0 row's root view must be a TextView, since binding casts itemView to one.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType == 0 ? R.layout.item_history_group : R.layout.time_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object row = rows().get(position);
        if (row instanceof HistoryGroup) {
            HistoryGroup group = (HistoryGroup) row;
            ((TextView) holder.itemView).setText(group.getTitle());
            holder.itemView.setOnClickListener(v -> {
                // remove returns false when the group was closed, so the same tap adds it instead;
                // one tap toggles the group.
                if (!expanded.remove(group)) {
                    expanded.add(group);
                }
                // The whole list is redrawn because opening or closing a group changes how many
                // rows follow it.
                notifyDataSetChanged();
            });
            return;
        }
        HistoryEntry page = (HistoryEntry) row;
        ((TextView) holder.itemView.findViewById(R.id.titleView)).setText(page.title);
        ((RelativeTimeTextView) holder.itemView.findViewById(R.id.timeView)).setReferenceTime(page.timestamp);
        ((TextView) holder.itemView.findViewById(R.id.subTitleView)).setText(page.url);
        holder.itemView.setOnClickListener(v -> {
            SearchSuggestions.selectedUrl = page.url;
            SearchSuggestions.loadSelectedUrl = 1;
            activity.finish();
        });
    }
}
