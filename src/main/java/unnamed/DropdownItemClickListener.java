package unnamed;

import android.view.View;
import android.widget.AdapterView;


public class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    public final MaterialAutoCompleteTextView textView;

    public DropdownItemClickListener(MaterialAutoCompleteTextView autoCompleteTextView) {
        this.textView = autoCompleteTextView;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A negative position has no adapter row, so the item comes from textView.b's selection
        // instead.
        Object item = position < 0 ? this.textView.b.getSelectedItem() : this.textView.getAdapter().getItem(position);
        MaterialAutoCompleteTextView.a(this.textView, item);
        AdapterView.OnItemClickListener onItemClickListener = this.textView.getOnItemClickListener();
        if (onItemClickListener != null) {
            // The listener then gets textView.b's selected view, position and id.
            if (view == null || position < 0) {
                view = this.textView.b.getSelectedView();
                position = this.textView.b.getSelectedItemPosition();
                id = this.textView.b.getSelectedItemId();
            }
            onItemClickListener.onItemClick(this.textView.b.getListView(), view, position, id);
        }
        // Dismissed whether or not a listener is set.
        this.textView.b.dismiss();
    }
}
