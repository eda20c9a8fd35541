/*
 * Writes a row's checkbox state into the selected flag of adapter.items at the position given when
 * the listener was made; the flag follows every change, whether from a tap or from setChecked.
 */
package unnamed;

import android.widget.CompoundButton;

/**
 * A file row's checkbox: its state is the file's selection flag.
 */
public class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final FileListAdapter2 adapter;
    public final int position;

    public ItemCheckListener(FileListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        adapter.items.get(position).selected = checked;
    }
}
