/*
 * Holds a checkable header item and a list of child items, and reports rows through getItemCount
 * and getItem. The expanded flag decides whether the children count as rows. The adapter registers
 * itself as the header's toggle listener, and each change is announced to the observable so views
 * rebind.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A header row (position 0) and its children (positions 1..), shown while expanded.
 */
public class ExpandableAdapter extends AdapterBase {
    public final CheckBoxTreeItem header;
    public final List<Item> children = new ArrayList<>();
    public boolean expanded;

    public ExpandableAdapter(CheckBoxTreeItem header) {
        this.header = header;
        header.setToggleListener(this);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        observable.notifyItemRangeChanged(this, 0, getItemCount());
    }

    public void onExpandToggled() {
        setExpanded(!expanded);
    }

    public void addChild(Item item) {
        children.add(item);
        observable.notifyItemRangeChanged(this, children.size(), 1);
    }

    public int getChildCount() {
        return children.size();
    }

    @Override
    public int getItemCount() {
        return expanded ? 1 + children.size() : 1;
    }

    @Override
    public Item getItem(int position) {
        // Position 2 maps to children.get(1); while collapsed, only position 0 is in range.
        return position == 0 ? header : children.get(position - 1);
    }
}
