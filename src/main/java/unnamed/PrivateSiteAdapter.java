/*
 * Binds a list of DownloadItem2 entries into rows of the given layout, putting each entry's title
 * and url into two text views; rows are reused through ArrayAdapter's convertView path.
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
 * The private sites' list: each row shows a site's title and its address.
 */
public class PrivateSiteAdapter extends ArrayAdapter<DownloadItem2> {
    /**
     * Kept here because ArrayAdapter keeps its own copy of the layout id private.
     */
    public final int resourceId;

    public PrivateSiteAdapter(Context context, int resourceId, List<DownloadItem2> sites) {
        super(context, resourceId, sites);
        this.resourceId = resourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row already holds both text views, so the layout is inflated only when no row
        // is passed in.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
        }
        DownloadItem2 site = getItem(position);
        ((TextView) convertView.findViewById(R.id.site_title)).setText(site.title);
        ((TextView) convertView.findViewById(R.id.site_url)).setText(site.url);
        return convertView;
    }
}
