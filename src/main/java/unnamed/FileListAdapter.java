/*
 * Adapts a list of FileListItem entries to rows of the file list. Each row shows an icon tinted by
 * kind, the file name, a last-modified line and a checkbox. The selection lives in
 * EntryRegistry.entries, keyed by item location. getView reads it to pick each row's animation and
 * check state, and each checkbox change writes it back and then calls listener. Rows are recycled
 * through a ViewHolder stored as the view's tag.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.angads25.filepicker.R;
import com.github.angads25.filepicker.controller.NotifyItemChecked;
import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.FileListItem;
import com.github.angads25.filepicker.widget.MaterialCheckbox;
import com.github.angads25.filepicker.widget.OnCheckedChangeListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FileListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<FileListItem> items;
    public DialogProperties properties;
    /**
     * Not set by the constructor; it is called on every checkbox change, so it has to be assigned
     * before any row is checked or unchecked.
     */
    public NotifyItemChecked listener;

    /**
     * Caches a row's four child views, found once when the row is inflated, so recycled rows skip
     * the lookups.
     */
    public class ViewHolder {
        public TextView nameView;
        public TextView dateView;
        public ImageView iconView;
        public MaterialCheckbox checkBox;
        public ViewHolder(View view){
            nameView = view.findViewById(R.id.fname);
            dateView = view.findViewById(R.id.ftype);
            iconView = view.findViewById(R.id.image_type);
            checkBox = view.findViewById(R.id.file_mark);
        }
    }

    public FileListAdapter(ArrayList<FileListItem> files, Context context, DialogProperties properties) {
        items = files;
        this.context = context;
        this.properties = properties;
    }
    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when the list is reordered or
        // shortened.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means there is no row to recycle, so one is inflated without
        // attaching it, since the ListView adds it, and its holder is kept as the tag; otherwise
        // the tag set here is read back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_file_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        FileListItem fileItem = items.get(position);

        String name = fileItem.getLocation();
        Animation animation;

        // Rows whose location is already in the registry get the marked animation, all others the
        // unmarked one.
        if (EntryRegistry.entries.containsKey(name)) {
            animation = AnimationUtils.loadAnimation(context, R.anim.marked_item_animation);
        } else {
            animation = AnimationUtils.loadAnimation(context, R.anim.unmarked_item_animation);
        }

        convertView.setAnimation(animation);

        if (fileItem.isDirectory()) {
            holder.iconView.setImageResource(R.mipmap.ic_type_folder);
            // The theme-aware getColor exists from API 23; older versions use the one-argument
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.iconView.setColorFilter(context.getResources().getColor(R.color.colorPrimary, context.getTheme()));
            } else
                holder.iconView.setColorFilter(context.getResources().getColor(R.color.colorPrimary));

            // Directories show a checkbox unless only files are selectable; files show one unless only
            // directories are.
            if (properties.selection_type == DialogConfigs.FILE_SELECT)
                holder.checkBox.setVisibility(View.INVISIBLE);
            else
                holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setImageResource(R.mipmap.ic_type_file);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.iconView.setColorFilter(context.getResources().getColor(R.color.colorAccent, context.getTheme()));
            } else
                holder.iconView.setColorFilter(context.getResources().getColor(R.color.colorAccent));

            if (properties.selection_type == DialogConfigs.DIR_SELECT)
                holder.checkBox.setVisibility(View.INVISIBLE);
            else
                holder.checkBox.setVisibility(View.VISIBLE);
        }

        holder.iconView.setContentDescription(fileItem.getFilename());
        holder.nameView.setText(fileItem.getFilename());

        // The formatters are built on each call with the default locale; the second pattern is a
        // 12-hour clock followed by the AM/PM marker.
        SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        SimpleDateFormat formatTime = new SimpleDateFormat("hh:mm aa", Locale.getDefault());

        Date lastModDate = new Date(fileItem.getTime());
        String date_modify = formatDate.format(lastModDate);
        String time_modify = formatTime.format(lastModDate);

        // The first row whose name starts with the parent-directory label shows a fixed
        // parent-directory text instead of a modification time.
        if (position == 0 && fileItem.getFilename().startsWith(context.getString(R.string.label_parent_dir))) {
            holder.dateView.setText(R.string.label_parent_directory);
        } else {
            holder.dateView.setText(context.getString(R.string.last_edit) + date_modify + ", " + time_modify);
        }

        // Check state is only refreshed for a visible box; the parent row's box is hidden after
        // this test, so it still gets a check state.
        if (holder.checkBox.getVisibility() == View.VISIBLE) {
            if (position == 0 && fileItem.getFilename().startsWith(context.getString(R.string.label_parent_dir))) {
                holder.checkBox.setVisibility(View.INVISIBLE);
            }
            String name2 = fileItem.getLocation();
            if (EntryRegistry.entries.containsKey(name2)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        }
        // Replaces any listener left from the row's earlier use: a checked row becomes the one
        // selected entry, an unchecked one leaves nothing selected.
        holder.checkBox.setOnCheckedChangedListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MaterialCheckbox checkBox, boolean status) {
                if (status) {
                    EntryRegistry.register(fileItem);
                } else {
                    EntryRegistry.clearAll();
                }
                // The listener runs after the registry has changed, so it sees the new selection.
                listener.notifyCheckBoxIsClicked();
            }
        });

        return convertView;
    }
}
