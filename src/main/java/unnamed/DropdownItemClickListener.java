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
        // A negative position has no adapter row, so the item comes from the drop-down's selection
        // instead.
        Object item = position < 0 ? this.textView.modalListPopup.getSelectedItem() : this.textView.getAdapter().getItem(position);
        MaterialAutoCompleteTextView.updateText(this.textView, item);
        AdapterView.OnItemClickListener onItemClickListener = this.textView.getOnItemClickListener();
        if (onItemClickListener != null) {
            // The listener then gets the drop-down's selected view, position and id.
            if (view == null || position < 0) {
                view = this.textView.modalListPopup.getSelectedView();
                position = this.textView.modalListPopup.getSelectedItemPosition();
                id = this.textView.modalListPopup.getSelectedItemId();
            }
            onItemClickListener.onItemClick(this.textView.modalListPopup.getListView(), view, position, id);
        }
        // Dismissed whether or not a listener is set.
        this.textView.modalListPopup.dismiss();
    }
}
