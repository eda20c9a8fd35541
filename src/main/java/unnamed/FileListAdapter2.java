/*
 * Binds a list of selectable files to rows that show a thumbnail or type icon, a name, a
 * modification time and a size, with a check box column that appears only in selection mode.
 * displayMode picks the thumbnail for all rows: Glide loads the file itself for 0 and 2, and fixed
 * icons are used for 1, 3, 4 and 5. Each bind attaches fresh listeners that carry the row index.
 * Changes to selectionMode or to the selected flags appear only after the adapter is notified, as
 * setAllSelected does.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.welrozo.easy.browser.activity.FileActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Each item's selected flag is shown by its check box. The list is the caller's, not a copy.
 */
public class FileListAdapter2 extends RecyclerView.Adapter {
    /**
     * When true, each bound row shows its check box container; when false, the container is GONE
     * and takes no space.
     */
    public boolean selectionMode = false;
    /**
     * Values outside 0 to 5 set no image in onBindViewHolder.
     */
    public int displayMode;
    public FileActivity activity;
    public ArrayList<SelectableFile> items;

    public FileListAdapter2(FileActivity activity, ArrayList<SelectableFile> items, int displayMode) {
        this.activity = activity;
        this.items = items;
        this.displayMode = displayMode;
    }

    /**
     * Gives every item the same flag, then redraws all rows so the check boxes show the new state.
     */
    public void setAllSelected(boolean selectAll) {
        for (int i = 0; i < this.items.size(); ++i) {
            (this.items.get(i)).selected = selectAll;
        }

        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        FileViewHolder viewHolder = (FileViewHolder) holder;
        if (this.selectionMode) {
            viewHolder.container.setVisibility(View.VISIBLE);
        } else {
            viewHolder.container.setVisibility(View.GONE);
        }

        viewHolder.checkBox.setChecked((this.items.get(i)).selected);
        // The listeners capture position i at bind time rather than looking it up when clicked.
        viewHolder.checkBox.setOnCheckedChangeListener(new ItemCheckListener(this, i));
        viewHolder.selectionArea.setOnClickListener(new ItemClickListener(this, viewHolder, i));
        viewHolder.selectionArea.setOnLongClickListener(new SelectionLongClickListener(this));
        if (this.displayMode == 0) {
            // Modes 0 and 2 load the file itself, center-cropped to fill the thumbnail.
            Glide.with(this.activity).load((this.items.get(i)).file).apply(new RequestOptions().centerCrop()).into(viewHolder.thumbnail);
        } else {
            if (this.displayMode == 1) {
                viewHolder.thumbnail.setImageResource(R.drawable.ic_file_music);
            } else {
                if (this.displayMode == 2) {
                    Glide.with(this.activity).load((this.items.get(i)).file).apply(new RequestOptions().centerCrop()).into(viewHolder.thumbnail);
                } else {
                    if (this.displayMode == 3) {
                        viewHolder.thumbnail.setImageResource(R.drawable.ic_file_doc);
                    } else {
                        if (this.displayMode == 4) {
                            viewHolder.thumbnail.setImageResource(R.drawable.ic_file_zip);
                        } else {
                            if (this.displayMode == 5) {
                                viewHolder.thumbnail.setImageResource(R.drawable.ic_file_apk);
                            }
                        }
                    }
                }
            }
        }

        viewHolder.nameText.setText((this.items.get(i)).file.getName());
        // Formats in the default locale and time zone; a file that no longer exists reports
        // lastModified 0, so the epoch is shown.
        viewHolder.dateText.setText((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())).format(new Date((this.items.get(i)).file.lastModified())));
        // Integer division drops fractions: 3,500,000 bytes is 3417 KB, which is at least 1024 and
        // so shows as 3 MB; a file under 1024 bytes shows 0 KB.
        long sizeKb = (this.items.get(i)).file.length() / 1024L;
        viewHolder.sizeText.setText(sizeKb >= 1024L ? sizeKb / 1024L + " MB" : sizeKb + " KB");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout, inflated without attaching it to
        // the parent.
        return new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_list, parent, false));
    }

    /**
     * Holds a row's views, looked up once when the row is inflated and reused on each bind.
     */
    public static class FileViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public LinearLayout selectionArea;
        public ImageView thumbnail;
        public TextView nameText;
        public TextView sizeText;
        public TextView dateText;
        public CheckBox checkBox;

        public FileViewHolder(View itemView) {
            super(itemView);
            this.container = itemView.findViewById(R.id.checkBoxContainer);
            this.checkBox = itemView.findViewById(R.id.checkBox);
            this.selectionArea = itemView.findViewById(R.id.selectionArea);
            this.thumbnail = itemView.findViewById(R.id.thumbnail);
            this.nameText = itemView.findViewById(R.id.fileName);
            this.sizeText = itemView.findViewById(R.id.fileSize);
            this.dateText = itemView.findViewById(R.id.fileDate);
        }
    }
}
