/*
 * Binds one checkable, optionally expandable tree row into a Groupie view holder and keeps its
 * check state in step with the backing node and, for expandable rows, with the child rows of the
 * attached ExpandableAdapter. bind fills the views and wires the click and checked listeners.
 * Check changes arrive through onCheckedChanged or setChecked, copy the state into the node and
 * the children, refresh the child rows and then call treeCheckedChangedCallback. setToggleListener
 * must be called before an expandable row is bound or clicked, because the expand icon and the
 * child loops read onToggleListener.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.welrozo.easy.browser.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * An item of tree which can have sub tree items.
 * It can be drawn with check box.
 * @see CheckableChildRenderer
 */
public class CheckBoxTreeItem implements Item, Renderer {
    public final BaseItem node;
    public String title;
    public String summary;
    public final Function1<CheckBoxTreeItem, Unit> treeCheckedChangedCallback;
    public final boolean expandable;
    public final CleanDataInterface callback;
    public boolean updatingCheckState;
    public @Nullable GroupieViewHolder viewHolder;
    public ExpandableAdapter onToggleListener;
    public boolean checkable;

    @Override
    public int getViewType() {
        return R.layout.item_clean_group;
    }

    @Override
    public void setToggleListener(@NonNull ExpandableAdapter onToggleExpandListener) {
        onToggleListener = onToggleExpandListener;
    }

    @SuppressWarnings("unchecked")
    public CheckBoxTreeItem(BaseItem node,
                            @NonNull String title,
                            String summary,
                            Function1<? super CheckBoxTreeItem, Unit> treeCheckedChangedCallback,
                            boolean expandable,
                            CleanDataInterface callback) {
        this.node = node;
        this.title = title;
        this.summary = summary;
        // The cast narrows a function that accepts CheckBoxTreeItem or any supertype; it is only
        // ever invoked with this item, so the narrower type still fits.
        this.treeCheckedChangedCallback = (Function1<CheckBoxTreeItem, Unit>) treeCheckedChangedCallback;
        this.expandable = expandable;
        this.callback = callback;
        // Starting as checkable means a click on a non-expandable row toggles its box;
        // callback.showDetail is reached only after checkable is set to false.
        checkable = true;
    }

    public CheckBoxTreeItem(BaseItem node, String title, String summary, Function1<? super CheckBoxTreeItem, Unit> treeCheckedChangedCallback) {
        this(node, title, summary, treeCheckedChangedCallback, false, null);
    }

    public CheckBoxTreeItem(BaseItem node, String title, String summary, Function1<? super CheckBoxTreeItem, Unit> treeCheckedChangedCallback, boolean expandable) {
        this(node, title, summary, treeCheckedChangedCallback, expandable, null);
    }

    // The callback argument is never forwarded; the item is always created without one.
    @SuppressWarnings("unchecked")
    public CheckBoxTreeItem(BaseItem node,
                            String title,
                            String summary,
                            Function1 treeCheckedChangedCallback,
                            boolean expandable,
                            CleanDataInterface callback,
                            int defaults) {
        // When bit 0x10 of defaults is set, expandable is forced to false: defaults 0x11 gives
        // false, while 0x01 passes the given expandable through.
        this(node, title, summary, treeCheckedChangedCallback, (defaults & 0x10) != 0 ? false : expandable, null);
    }

    @Override
    public void bind(@NonNull GroupieViewHolder itemHolder, int pos) {
        // Kept so that setChecked can later find the bound check box.
        viewHolder = itemHolder;

        View view = itemHolder.itemView;

        ((TextView)view.findViewById(R.id.itemTitle)).setText(title);
        ((TextView)view.findViewById(R.id.itemSummary)).setText(summary);

        ImageView expandIcon = view.findViewById(R.id.itemExpandIcon);
        // INVISIBLE rather than GONE keeps the icon's space, so titles line up whether or not a
        // row expands.
        if (expandIcon != null) expandIcon.setVisibility(expandable ? View.VISIBLE : View.INVISIBLE);

        CheckBox checkBox = view.findViewById(R.id.itemCheckBox);
        if (checkBox != null) checkBox.setVisibility(View.VISIBLE);

        TextView titleSuffix = view.findViewById(R.id.itemTitleSuffix);
        if (titleSuffix != null) titleSuffix.setVisibility(View.VISIBLE);

        TextView ctaText = view.findViewById(R.id.itemCtaText);
        if (ctaText != null) ctaText.setVisibility(View.GONE);

        if (this.node != null) {
            // The recycled view may still carry the listener of the item it showed before: it is
            // removed, so the programmatic setChecked changes no item.
            ((AppCompatCheckBox)view.findViewById(R.id.itemCheckBox)).setOnCheckedChangeListener(null);
            // While the flag is set, onCheckedChanged returns at once, so loading the node's
            // stored state is not handled as a user change.
            updatingCheckState = true;
            ((AppCompatCheckBox)view.findViewById(R.id.itemCheckBox)).setChecked(this.node.checked);
            updatingCheckState = false;
        }
        final View checkBoxView = view.findViewById(R.id.itemCheckBoxPresenter);
        if (checkBoxView != null) {
            // The presenter area toggles the check box, which fires the listener attached below
            // and so runs the same path as tapping the box itself.
            checkBoxView.setOnClickListener((v) -> {
                View containerView = itemHolder.itemView;
                CheckBox cb = containerView == null ? null : containerView.findViewById(R.id.itemCheckBox);
                if (cb != null) cb.toggle();
            });
        }

        AppCompatCheckBox cb = view.findViewById(R.id.itemCheckBox);
        // The listener is attached only after the node state has been loaded, so that load does
        // not trigger propagation.
        cb.setOnCheckedChangeListener(this::onCheckedChanged);

        if (expandable) updateExpandIcon(itemHolder);

        // Row clicks are handled in order of priority: expandable rows toggle expansion, checkable
        // rows toggle their box, and any other row asks callback to show the node's detail.
        itemHolder.itemView.setOnClickListener((v) -> {
            if (expandable) {
                onToggleListener.onExpandToggled();
                updateExpandIcon(itemHolder);
            }
            else if (checkable) {
                ((CheckBox)itemHolder.itemView.findViewById(R.id.itemCheckBox)).toggle();
            }
            else {
                if (callback != null) callback.showDetail(node);
            }
        });
    }

    public final void updateExpandIcon(@NonNull GroupieViewHolder itemHolder) {
        View containerView = itemHolder.itemView;
        ImageView expandIcon = containerView == null ? null : containerView.findViewById(R.id.itemExpandIcon);
        // The icon's selected state mirrors the adapter's expanded flag, so its look follows the
        // open or closed state.
        if (expandIcon != null) expandIcon.setSelected(this.onToggleListener.expanded);
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Skips changes made while bind is syncing the box from the node.
        if(updatingCheckState) return;

        if (node != null) node.checked = isChecked;
        if (expandable) {
            int childCount = onToggleListener.getChildCount();
            // A group with no children has nothing to propagate, so only the callback runs.
            if (childCount <= 0) {
                treeCheckedChangedCallback.invoke(this);
                return;
            }

            // The group row sits at adapter position 0 and its children at 1..childCount. Each
            // child must be a CheckableChildRenderer, or the cast throws.
            for (int i=1; i<=childCount; ++i) {
                CheckableChildRenderer child = (CheckableChildRenderer) onToggleListener.getItem(i);
                if (child.item.checked != isChecked) child.item.checked = isChecked;
            }
            // Redraws only the child rows whose item state was just rewritten.
            onToggleListener.observable.notifyItemRangeChanged(onToggleListener, 1, childCount);
        }
        treeCheckedChangedCallback.invoke(this);
    }

    public final void setChecked(boolean isChecked) {
        View containerView = viewHolder != null ? viewHolder.itemView : null;
        AppCompatCheckBox checkBox = containerView != null ? containerView.findViewById(R.id.itemCheckBox) : null;
        // When the node is disabled, the call does nothing at all.
        if (node == null || node.enabled) {
            if (node != null) node.checked = isChecked;

            // If a bound box shows the other state, setting it fires onCheckedChanged, which does
            // the propagation. For example, a box showing unchecked with setChecked(true) takes
            // this branch.
            if (checkBox != null && checkBox.isChecked() != isChecked) {
                checkBox.setChecked(isChecked);
            }
            else if (!updatingCheckState) {
                if (node != null) node.checked = isChecked;
                if (expandable) {
                    int childCount = onToggleListener.getChildCount();
                    if (childCount > 0) {
                        for (int i = 1; i <= childCount; ++i) {
                            CheckableChildRenderer child = (CheckableChildRenderer) onToggleListener.getItem(i);
                            if (child.item.checked != isChecked) child.item.checked = isChecked;
                        }
                        onToggleListener.observable.notifyItemRangeChanged(onToggleListener, 1, childCount);
                    }
                }
                treeCheckedChangedCallback.invoke(this);
            }
        }
    }

    public final void setSummary(@NonNull String summary) {
        this.summary = summary;
    }

    @Override
    public int getSpanSize(int spanCount, int position) {
        // Returning the whole span count makes the row fill the full grid width.
        return spanCount;
    }
}
