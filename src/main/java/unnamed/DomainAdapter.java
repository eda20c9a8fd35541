/*
 * Shows each domain with the given row layout, which must contain whitelist_domain and
 * whitelist_remove. The remove button deletes the domain from the WHITELIST table through a new
 * DomainBlocklist, drops it from the domains list, and redraws. That list is the one handed to
 * ArrayAdapter's constructor, so removing from it changes what the adapter shows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welrozo.easy.browser.R;

import java.util.List;

/**
 * Whitelist rows: the domain and a button that takes it off the whitelist.
 */
public class DomainAdapter extends ArrayAdapter<String> {
    public final int layout;
    public final List<String> domains;

    public DomainAdapter(Context context, int layout, List<String> domains) {
        super(context, layout, domains);
        this.layout = layout;
        this.domains = domains;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        final String domain = domains.get(position);
        ((TextView) view.findViewById(R.id.whitelist_domain)).setText(domain);
        // A listener is set on every bind and replaces the one a recycled row held, so the button
        // always removes the domain the row shows now.
        view.findViewById(R.id.whitelist_remove).setOnClickListener(v -> {
            new DomainBlocklist(getContext()).remove(domain);
            domains.remove(domain);
            notifyDataSetChanged();
        });
        return view;
    }
}
