/*
 * An ArrayAdapter that inflates the given row layout only when no row is offered for reuse, then
 * fills its two TextViews from the WebItem at that position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welrozo.easy.browser.R;
import com.welrozo.easy.browser.model.WebItem;

import java.util.ArrayList;

/**
 * Rows of favourite pages: title and address.
 */
public class WebItemAdapter extends ArrayAdapter<WebItem> {
    /**
     * Kept so that getView can inflate the same layout, which must contain web_title and web_url.
     */
    public final int resource;

    public WebItemAdapter(Context context, int resource, ArrayList<WebItem> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        // Both texts are set on every call, so a reused row shows nothing of its former item.
        WebItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.web_title)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.web_url)).setText(item.url);
        return convertView;
    }
}
