package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.welrozo.easy.browser.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Renders one checkable child row. It keeps the parent tree item's checkbox in step with its
 * children.
 */
public class CheckableChildRenderer implements Item {

    public boolean compact;
    public CheckBoxTreeItem parentItem;
    public final BaseItem item;
    public final String title;
    public final String summary;
    public final int viewType;
    public final CleanDataInterface cleanDataInterface;

    public CheckableChildRenderer(BaseItem item, String tit, String sum, int i, CleanDataInterface cleanDataInterface2) {
        Intrinsics.checkNotNullParameter(item, "checkableItem");
        Intrinsics.checkNotNullParameter(tit, "title");
        Intrinsics.checkNotNullParameter(sum, "summary");
        this.item = item;
        this.title = tit;
        this.summary = sum;
        this.viewType = i;
        this.cleanDataInterface = cleanDataInterface2;
    }

    /**
     * Does nothing when the item already has the new state. This also stops the programmatic
     * setChecked in bind() from doing any work.
     */
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        CheckBox checkBox;
        BaseItem baseItem = this.item;
        if (baseItem.checked != z) {
            baseItem.checked = z;
            CheckBoxTreeItem checkBoxTreeItem = this.parentItem;
            if (checkBoxTreeItem != null) {
                Intrinsics.checkNotNullParameter(this, "checkableChildItemRenderer");
                ActivityLauncher activityLauncher = ActivityLauncher.INSTANCE;
                ExpandableAdapter adapter = checkBoxTreeItem.onToggleListener;
                Intrinsics.checkNotNull(adapter);
                int size = adapter.getItemCount();
                // Count the unchecked children
                int i = 0;
                // Unchecked children are counted from adapter position 1 on. With a size of 1 or
                // less, nothing is counted, so the parent is treated as fully checked.
                if (size > 1) {
                    for (int nextInt = 1; nextInt < size; nextInt++) {
                        ExpandableAdapter adapter2 = checkBoxTreeItem.onToggleListener;
                        Intrinsics.checkNotNull(adapter2);
                        if (!((CheckableChildRenderer) adapter2.getItem(nextInt)).item.checked) {
                            i++;
                        }
                    }
                }
                // The parent counts as checked only when no child is unchecked. For example, 3
                // children with 1 unchecked give false.
                Boolean bool = i < 1;
                GroupieViewHolder itemViewHolder2 = checkBoxTreeItem.viewHolder;
                // The parent's checkbox is touched only while its view holder is still bound to
                // this parent. A holder that was recycled may be showing another item.
                if (Intrinsics.areEqual(itemViewHolder2 == null ? null : itemViewHolder2.item, checkBoxTreeItem)) {
                    Boolean bool2 = bool;
                    GroupieViewHolder checkableViewHolder = checkBoxTreeItem.viewHolder;
                    Boolean valueOf2 = (checkableViewHolder == null || checkableViewHolder.itemView == null || (checkBox = (AppCompatCheckBox) checkableViewHolder.itemView.findViewById(R.id.itemCheckBox)) == null) ? null : Boolean.valueOf(checkBox.isChecked());
                    // Skips the update when the parent's checkbox already shows the wanted state.
                    // A checkbox that is not found (null) counts as different.
                    if (!Intrinsics.areEqual(bool2, valueOf2)) {
                        // The flag is true only around the programmatic checkbox change and the
                        // node update below.
                        checkBoxTreeItem.updatingCheckState = true;
                        GroupieViewHolder checkableViewHolder2 = checkBoxTreeItem.viewHolder;
                        if (checkableViewHolder2 != null && checkableViewHolder2.itemView != null) {
                            AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) checkableViewHolder2.itemView.findViewById(R.id.itemCheckBox);
                            if (appCompatCheckBox != null) {
                                appCompatCheckBox.setChecked(bool.booleanValue());
                            }
                        }
                        BaseItem baseItem2 = checkBoxTreeItem.node;
                        if (baseItem2 != null) {
                            baseItem2.checked = bool.booleanValue();
                        }
                        checkBoxTreeItem.updatingCheckState = false;
                        AdapterBase adapterBase = checkBoxTreeItem.onToggleListener;
                        Intrinsics.checkNotNull(adapterBase);
                        // Refreshes only position 0, the row whose checkbox was just set.
                        adapterBase.observable.notifyItemRangeChanged(adapterBase, 0, 1);
                    }
                }
                // Runs after every change to a child, even when the parent's state stayed the
                // same.
                checkBoxTreeItem.treeCheckedChangedCallback.invoke(checkBoxTreeItem);
            }
        }
    }

    @Override
    public void bind(GroupieViewHolder itemViewHolder2, int i) {
        GroupieViewHolder checkableViewHolder = itemViewHolder2;
        Intrinsics.checkNotNullParameter(checkableViewHolder, "viewHolder");
        View root = checkableViewHolder.itemView;
        ((TextView) (root == null ? null : root.findViewById(R.id.itemTitle))).setText(this.title);
        View root1 = checkableViewHolder.itemView;
        ((TextView) (root1 == null ? null : root1.findViewById(R.id.itemSummary))).setText(this.summary);
        View root2 = checkableViewHolder.itemView;
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) (root2 == null ? null : root2.findViewById(R.id.itemCheckBox));
        if (appCompatCheckBox != null) {
            // The listener is removed before setChecked, so binding a reused view does not call
            // onCheckedChanged.
            appCompatCheckBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
            appCompatCheckBox.setChecked(this.item.checked);
            appCompatCheckBox.setOnCheckedChangeListener(this::onCheckedChanged);
        }
        checkableViewHolder.itemView.setOnClickListener(view -> onItemClick(this, view));
        CleanDataInterface cleanDataInterface = this.cleanDataInterface;
        if (cleanDataInterface != null) {
            View root3 = checkableViewHolder.itemView;
            cleanDataInterface.setIcon((ImageView) (root3 == null ? null : root3.findViewById(R.id.itemIcon)), this.item);
        }
        CleanDataInterface cleanDataInterface2 = this.cleanDataInterface;
        if (cleanDataInterface2 != null) {
            View root3 = checkableViewHolder.itemView;
            // Runs after the summary text is set above, so bindSummary has the last word on that
            // view.
            cleanDataInterface2.bindSummary((TextView) (root3 == null ? null : root3.findViewById(R.id.itemSummary)));
        }
    }

    @Override
    public int getSpanSize(int i, int i2) {
        // In compact mode the span is a quarter of i, for example 8 gives 2. Integer division
        // gives 0 for any i below 4.
        return this.compact ? i / 4 : i;
    }

    @Override
    public int getViewType() {
        return this.viewType;
    }

    /**
     * The renderer is passed in explicitly and the clicked view is ignored. Nothing happens
     * without a cleanDataInterface.
     */
    public static final void onItemClick(CheckableChildRenderer checkableChildRenderer, View view) {
        Intrinsics.checkNotNullParameter(checkableChildRenderer, "this$0");
        CleanDataInterface cleanDataInterface2 = checkableChildRenderer.cleanDataInterface;
        if (cleanDataInterface2 != null) {
            cleanDataInterface2.showDetail(checkableChildRenderer.item);
        }
    }
}
