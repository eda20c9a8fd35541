/*
 * RecyclerView adapter for address-bar suggestions. It holds the activity and the list, and
 * creates one holder per row that finds the wrapper and title views. Each bind sets the title, a
 * click listener for that position and a shared long-click listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrozo.easy.browser.R;
import com.welrozo.easy.browser.activity.BrowserActivity;

import java.util.ArrayList;

/**
 * The address bar's suggestion list: one row per suggestion, showing its title in the item_download layout.
 */
public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder> {
    public ArrayList<DownloadItem2> items;
    public BrowserActivity activity;

    public SuggestionAdapter(BrowserActivity activity, ArrayList<DownloadItem2> list) {
        this.activity = activity;
        // Keeps the list passed in, not a copy, so later changes to it show after
        // notifyDataSetChanged.
        items = list;
    }

    @Override
    public int getItemCount() {
        // The list must be set before the RecyclerView asks for a count, or this throws.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestionViewHolder holder, int position) {
        // A new listener per bind, because it captures the position at bind time.
        holder.container.setOnClickListener(new SuggestionClickListener(this, position));
        // Long clicks on every row share one listener instance.
        holder.container.setOnLongClickListener(SuggestionLongClickListener.INSTANCE);
        // Reads the list as it is at bind time, so the list and the notify calls must stay in
        // step.
        holder.titleView.setText(items.get(position).title);
    }

    @NonNull
    @Override
    public SuggestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = inflater.inflate(R.layout.item_download, parent, false);
        return new SuggestionViewHolder(view);
    }

    /**
     * Static nested class, so holders keep no reference to the adapter.
     */
    public static class SuggestionViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;
        public TextView titleView;

        public SuggestionViewHolder(@NonNull View view) {
            super(view);

            // Both ids must exist in item_download; otherwise these fields stay null and the bind
            // fails.
            container = view.findViewById(R.id.node_download_wrapper);
            titleView = view.findViewById(R.id.node_download_title);
        }
    }

}
