/*
 * Renders one checkable child row and keeps its parent group's check box in step with the
 * children. bind fills the title, summary and box from the wrapped item and wires the listeners. A
 * check change stores item.checked and recounts the children in the parent's adapter. If the
 * parent's shown box differs from "all children checked", it sets the parent box and node and
 * refreshes the parent's first row. An optional CleanDataInterface supplies the icon, the summary
 * binding and the detail view on a row click.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.welrozo.easy.browser.R;

import kotlin.jvm.internal.Intrinsics;

public class CheckableChildRenderer implements Item {

    /**
     * compact switches getSpanSize to the quarter span.
     */
    public boolean compact;
    /**
     * Assigned from outside; while it is null, a check change only updates this item.
     */
    public CheckBoxTreeItem parentItem;
    public final BaseItem item;
    public final String title;
    public final String summary;
    public final int viewType;
    public final CleanDataInterface cleanDataInterface;

    public CheckableChildRenderer(BaseItem item, String title, String summary, int viewType, CleanDataInterface cleanDataInterface) {
        Intrinsics.checkNotNullParameter(item, "checkableItem");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(summary, "summary");
        this.item = item;
        this.title = title;
        this.summary = summary;
        this.viewType = viewType;
        this.cleanDataInterface = cleanDataInterface;
    }

    /**
     * Does nothing when item.checked already matches, so repeated events with the same state cause
     * no recount or callback.
     */
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        CheckBox checkBox;
        if (this.item.checked != isChecked) {
            this.item.checked = isChecked;
            CheckBoxTreeItem checkBoxTreeItem = this.parentItem;
            if (checkBoxTreeItem != null) {
                Intrinsics.checkNotNullParameter(this, "checkableChildItemRenderer");
                ExpandableAdapter adapter = checkBoxTreeItem.onToggleListener;
                Intrinsics.checkNotNull(adapter);
                // Positions 1 to size-1 are read as children and cast to CheckableChildRenderer,
                // while position 0 is skipped. For example, with size 4 and one of the three
                // children unchecked, uncheckedCount is 1 and allChecked is false. With size 1 or
                // less, allChecked is true.
                int size = adapter.getItemCount();
                // Count the unchecked children
                int uncheckedCount = 0;
                if (size > 1) {
                    for (int position = 1; position < size; position++) {
                        if (!((CheckableChildRenderer) adapter.getItem(position)).item.checked) {
                            uncheckedCount++;
                        }
                    }
                }
                Boolean allChecked = uncheckedCount < 1;
                GroupieViewHolder parentViewHolder = checkBoxTreeItem.viewHolder;
                // The parent box is touched only while the parent's view holder is bound to this
                // same parent, so a holder showing another row is left alone.
                if (Intrinsics.areEqual(parentViewHolder == null ? null : parentViewHolder.item, checkBoxTreeItem)) {
                    GroupieViewHolder checkableViewHolder = checkBoxTreeItem.viewHolder;
                    // shownChecked is null when the holder, its view or the box is missing; null
                    // never equals allChecked, so the update below then runs.
                    Boolean shownChecked = (checkableViewHolder == null || checkableViewHolder.itemView == null || (checkBox = (AppCompatCheckBox) checkableViewHolder.itemView.findViewById(R.id.itemCheckBox)) == null) ? null : Boolean.valueOf(checkBox.isChecked());
                    if (!Intrinsics.areEqual(allChecked, shownChecked)) {
                        // The flag is true only while the parent box and node are changed, and it
                        // is cleared before the parent row is refreshed.
                        checkBoxTreeItem.updatingCheckState = true;
                        GroupieViewHolder checkableViewHolder2 = checkBoxTreeItem.viewHolder;
                        if (checkableViewHolder2 != null && checkableViewHolder2.itemView != null) {
                            AppCompatCheckBox appCompatCheckBox = checkableViewHolder2.itemView.findViewById(R.id.itemCheckBox);
                            if (appCompatCheckBox != null) {
                                appCompatCheckBox.setChecked(allChecked.booleanValue());
                            }
                        }
                        BaseItem parentNode = checkBoxTreeItem.node;
                        if (parentNode != null) {
                            parentNode.checked = allChecked.booleanValue();
                        }
                        checkBoxTreeItem.updatingCheckState = false;
                        AdapterBase adapterBase = checkBoxTreeItem.onToggleListener;
                        Intrinsics.checkNotNull(adapterBase);
                        // Signals a change for one item starting at position 0 of the parent's
                        // adapter.
                        adapterBase.observable.notifyItemRangeChanged(adapterBase, 0, 1);
                    }
                }
                // Runs on every real change of this item, whether or not the parent's state
                // changed.
                checkBoxTreeItem.treeCheckedChangedCallback.invoke(checkBoxTreeItem);
            }
        }
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        View root = viewHolder.itemView;
        ((TextView) (root == null ? null : root.findViewById(R.id.itemTitle))).setText(this.title);
        View root1 = viewHolder.itemView;
        ((TextView) (root1 == null ? null : root1.findViewById(R.id.itemSummary))).setText(this.summary);
        View root2 = viewHolder.itemView;
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) (root2 == null ? null : root2.findViewById(R.id.itemCheckBox));
        if (appCompatCheckBox != null) {
            // Detaching the listener first keeps this programmatic setChecked on a reused view
            // from reaching onCheckedChanged.
            appCompatCheckBox.setOnCheckedChangeListener(null);
            appCompatCheckBox.setChecked(this.item.checked);
            appCompatCheckBox.setOnCheckedChangeListener(this::onCheckedChanged);
        }
        // A row click opens the detail view through onItemClick instead of toggling the box.
        viewHolder.itemView.setOnClickListener(view -> onItemClick(this, view));
        if (this.cleanDataInterface != null) {
            View root3 = viewHolder.itemView;
            this.cleanDataInterface.setIcon((ImageView) (root3 == null ? null : root3.findViewById(R.id.itemIcon)), this.item);
        }
        if (this.cleanDataInterface != null) {
            View root3 = viewHolder.itemView;
            this.cleanDataInterface.bindSummary((TextView) (root3 == null ? null : root3.findViewById(R.id.itemSummary)));
        }
    }

    @Override
    public int getSpanSize(int spanCount, int position) {
        // In compact mode the span is a quarter of spanCount, for example 8 gives 2. Integer
        // division gives 0 for any spanCount below 4.
        return this.compact ? spanCount / 4 : spanCount;
    }

    @Override
    public int getViewType() {
        return this.viewType;
    }

    /**
     * Static so the row click lambda can call it; without a CleanDataInterface a click does
     * nothing.
     */
    public static final void onItemClick(CheckableChildRenderer checkableChildRenderer, View view) {
        Intrinsics.checkNotNullParameter(checkableChildRenderer, "this$0");
        CleanDataInterface dataInterface = checkableChildRenderer.cleanDataInterface;
        if (dataInterface != null) {
            dataInterface.showDetail(checkableChildRenderer.item);
        }
    }
}
