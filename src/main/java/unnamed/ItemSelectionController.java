/*
 * Drives a list of checkable entries with a select-all box and a clear button that shows the total
 * size of what is checked. Groups and sections go into the adapter, and their first item is kept
 * in items. setupViews then wires the RecyclerView, grid layout and select-all listener and
 * computes the first state. Row changes reported through onGroupItemCheckedChanged and select-all
 * clicks both end in updateSelectionState, which recounts the checked entries through the data
 * source and refreshes the button and the box.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrozo.easy.browser.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class ItemSelectionController {
   public final Context context;
   public final View rootView;

   public final CleanDataInterface dataSource;

   public final ItemAdapter<GroupieViewHolder> adapter;

   /**
    * Head item of each added group or section, in add order; select-all and the recount walk only
    * these heads and, for groups, their children.
    */
   public final ArrayList<CheckBoxTreeItem> items;
   /**
    * Column count given to both the adapter and the GridLayoutManager; the constructor sets 1, so
    * the grid has one column unless this is changed before setupViews.
    */
   public int spanCount;
   public final boolean multiColumn;
   /**
    * Set while updateSelectionState changes the select-all box itself, so onSelectAllChanged
    * ignores that change instead of re-checking every item and recursing.
    */
   public boolean suppressListener;

   public ItemSelectionController(Context context, View rootView, CleanDataInterface dataInterface) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(dataInterface, "dataInterface");
      this.context = context;
      this.rootView = rootView;
      this.dataSource = dataInterface;
      this.spanCount = 1;
      this.adapter = new ItemAdapter<>();
      this.items = new ArrayList<>(16);
      this.multiColumn = this.spanCount > 1;
   }

   public final void addGroup(ExpandableAdapter expandableGroup, int position) {
      Intrinsics.checkNotNullParameter(expandableGroup, "expandableGroup");
      int startPosition = 0;
      this.items.add((CheckBoxTreeItem) expandableGroup.getItem(0));
      // A negative position appends the group; otherwise it is inserted at that index among the
      // entries, and only its own rows are announced to the RecyclerView.
      if (position < 0) {
         this.adapter.addGroup(expandableGroup);
      } else {
         ItemAdapter<GroupieViewHolder> adapter = this.adapter;
         if (adapter == null) {
            throw null;
         }

         expandableGroup.attachTo(adapter);
         adapter.entries.add(position, expandableGroup);
         // the new group's items start after all items of the groups placed before it
         for (RecyclerItem entry : adapter.entries.subList(0, position)) {
            startPosition += entry.getItemCount();
         }

         // E.g. inserting at position 2 after groups of 3 and 4 items announces the new group's
         // rows starting at row 7.
         adapter.notifyItemRangeInserted(startPosition, expandableGroup.getItemCount());
      }

   }

   public final void addSection(ItemSection section) {
      Intrinsics.checkNotNullParameter(section, "section");
      this.items.add((CheckBoxTreeItem)section.getItem(0));
      this.adapter.addGroup(section);
   }

   /**
    * rootView must hold the recycler view, the select-all box and the clear button, since each is
    * looked up by id here and used without a null check.
    */
   public final void setupViews() {
      this.adapter.spanCount = this.spanCount;

      RecyclerView recyclerView = (RecyclerView)(this.rootView == null ? null : this.rootView.findViewById(R.id.contentRecyclerView));
      GridLayoutManager layoutManager = new GridLayoutManager(this.context, this.spanCount);
      layoutManager.setSpanSizeLookup(this.adapter.spanSizeLookup);
      recyclerView.setLayoutManager(layoutManager);
      ((RecyclerView)(this.rootView == null ? null : this.rootView.findViewById(R.id.contentRecyclerView))).setAdapter(this.adapter);
      ((AppCompatCheckBox)(this.rootView == null ? null : this.rootView.findViewById(R.id.selectAllCheckBox))).setOnCheckedChangeListener(this::onSelectAllChanged);
      this.updateSelectionState();
   }

   public final void onGroupItemCheckedChanged(CheckBoxTreeItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      this.updateSelectionState();
   }

   public final void onSelectAllChanged(CompoundButton compoundButton, boolean checked) {
      if (!this.suppressListener) {
         Iterator<CheckBoxTreeItem> iterator = this.items.iterator();

         while(iterator.hasNext()) {
            CheckBoxTreeItem item = iterator.next();
            item.setChecked(checked);
         }

         this.updateSelectionState();
      }
   }

   public final void updateSelectionState() {
      long totalSize = 0L;
      int count = 0;
      int uncheckedCount = 0;
      Iterator<CheckBoxTreeItem> iterator = this.items.iterator();

      while(iterator.hasNext()) {
         CheckBoxTreeItem item = iterator.next();
         // Expandable entries, and entries whose node is a GroupTypeProvider, are treated as
         // groups; any other node is a single entry that counts only when it is both enabled and
         // checked.
         BaseItem node = item.expandable ? null : item.node;
         if (node != null && !(node instanceof GroupTypeProvider)) {
            if (node.enabled && node.checked) {
               totalSize += dataSource.getItemSize(node);
               ++count;
            }
            // An unchecked single entry does not raise uncheckedCount, so only unchecked group
            // children keep the select-all box from showing checked.
            continue;
         }

         // group entries: count their children (child positions start at 1)
         ExpandableAdapter group = item.onToggleListener;
         if (group != null) {
            Intrinsics.checkNotNull(group);
            int childCount = group.getChildCount();
            // The loop runs i from 1 to childCount inclusive; e.g. childCount 3 reads children 1,
            // 2 and 3, and a count of 0 skips the group.
            if (1 <= childCount) {
               int i = 1;
               while(true) {
                  ExpandableAdapter currentGroup = item.onToggleListener;
                  Intrinsics.checkNotNull(currentGroup);
                  BaseItem child = ((CheckableChildRenderer) currentGroup.getItem(i)).item;
                  if (child.checked) {
                     totalSize += dataSource.getItemSize(child);
                     ++count;
                  } else {
                     ++uncheckedCount;
                  }

                  if (i == childCount) {
                     break;
                  }
                  i++;
               }
            }
         }
      }

      ((Button)(this.rootView == null ? null : this.rootView.findViewById(R.id.contentClearButton))).setText(totalSize > 0 ? ViewUtils.getFormattedString(R.string.clean_button_size, ViewUtils.formatSize(totalSize)) : ViewUtils.getString(R.string.clean_button));
      ((Button)(this.rootView == null ? null : this.rootView.findViewById(R.id.contentClearButton))).setEnabled(count > 0);
      // The box shows checked when at least one entry is checked and no group child is unchecked;
      // the flag around setChecked keeps this change out of onSelectAllChanged.
      this.suppressListener = true;
      ((AppCompatCheckBox)(this.rootView == null ? null : this.rootView.findViewById(R.id.selectAllCheckBox))).setChecked(count > 0 && uncheckedCount <= 0);
      this.suppressListener = false;
   }

}
