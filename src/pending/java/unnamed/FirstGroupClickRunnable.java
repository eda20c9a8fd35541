/*
 * Performs a click on behalf of the group at the top of the grid. The first visible flat position
 * is turned into a packed position and then its group index, and that group's header row is mapped
 * back to a flat position. performItemClick then receives headerView, that position and the
 * adapter's id for the group.
 */
package unnamed;

import android.widget.ExpandableListView;

import com.welrozo.easy.browser.view.StickyHeaderExpandableGridView;

public class FirstGroupClickRunnable implements Runnable {
  public final StickyHeaderExpandableGridView gridView;
  public FirstGroupClickRunnable(final StickyHeaderExpandableGridView gridView) {
    this.gridView = gridView;
  }
  @Override
  public void run() {
    final int firstVisibleGroup = ExpandableListView.getPackedPositionGroup(
        gridView.getExpandableListPosition(gridView.getFirstVisiblePosition()));
    final int firstVisibleGroupPosition = gridView.getFlatListPosition(
        ExpandableListView.getPackedPositionForGroup(firstVisibleGroup));
    gridView.performItemClick(gridView.headerView, firstVisibleGroupPosition, gridView.adapter.getGroupId(firstVisibleGroup));
  }
}
