/*
 * List adapter that shows each download item's title, URL and time in a row inflated from
 * resourceId. Views are looked up once when a row is created and cached in the row's tag as a
 * ViewHolder. Reused rows take the cached holder and only get new text and a new reference time.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welrozo.easy.browser.R;
import com.welrozo.easy.browser.view.RelativeTimeTextView;

import java.util.List;

public class TimeItemAdapter extends ArrayAdapter<DownloadItem2> {

    public Context context;
    public int resourceId;
    /**
     * Same list object passed to the ArrayAdapter constructor; getView reads rows from it by
     * position.
     */
    public List<DownloadItem2> items;

    public static class ViewHolder{
        public RelativeTimeTextView timeView;
        public TextView titleView;
        public TextView subtitleView;
    }

    public TimeItemAdapter(@androidx.annotation.NonNull Context context, int resourceId, @androidx.annotation.NonNull List<DownloadItem2> objects) {
        super(context, resourceId, objects);
        this.context = context;
        this.resourceId = resourceId;
        items = objects;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // No row to reuse, so one is inflated with attachToRoot false, leaving the parent list to
        // attach it.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resourceId, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.titleView = convertView.findViewById(R.id.titleView);
            viewHolder.timeView = convertView.findViewById(R.id.timeView);
            viewHolder.subtitleView = convertView.findViewById(R.id.subTitleView);

            convertView.setTag(viewHolder);
        }else {
            // The tag is cast to ViewHolder, so a reused row must be one that was created here.
            viewHolder = (ViewHolder)convertView.getTag();
        }

        DownloadItem2 item = items.get(position);
        viewHolder.titleView.setText(item.title);
        // timeView takes the item's time as its reference time rather than fixed text.
        viewHolder.timeView.setReferenceTime(item.time);
        viewHolder.subtitleView.setText(item.url);
        return convertView;
    }
}
