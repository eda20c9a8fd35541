package unnamed;

import android.util.SparseBooleanArray;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;

import java.util.List;

public class ExpandableGroupState {
    public SparseBooleanArray expanded;
    public List<? extends ExpandableGroup> groups;

    public ExpandableGroupState(List<? extends ExpandableGroup> groups) {
        this.groups = groups;

        expanded = new SparseBooleanArray();

        // Every group starts collapsed. Keys are group indices.
        for (int i = 0; i < groups.size(); i++) {
            expanded.put(i, false);
        }
    }

    /**
     * Maps a flat row to a group row or child row. With group 0 expanded and getItemCount() = 2,
     * and group 1 collapsed, rows 0..3 become group 0, child 0, child 1, group 1.
     */
    public ExpandableListPosition getExpandablePosition(int flatPos) {
        int counter = 0;

        for (int i = 0; i < groups.size(); i++) {
            int itemCount = getVisibleItemCount(i);
            if (flatPos == counter)
                return ExpandableListPosition.obtain(ExpandableListPosition.GROUP, i, -1, flatPos);

            if (flatPos < counter + itemCount)
                return ExpandableListPosition.obtain(ExpandableListPosition.CHILD, i, flatPos - counter - 1, flatPos);

            counter += itemCount;
        }

        // Reached only when flatPos is past the last visible row.
        throw new RuntimeException("Unknown state");
    }

    public final int getVisibleItemCount(int position) {
        // A collapsed group takes one row, an expanded one 1 + getItemCount().
        return (expanded.get(position)) ? 1 + groups.get(position).getItemCount() : 1;
    }
}
