/*
 * A group of exactly one row that returns its header for any position asked, so ItemAdapter shows
 * it as a lone row.
 */
package unnamed;

/**
 * A single header row that sits on its own in the list.
 */
public class ItemSection implements RecyclerItem {
    public final CheckBoxTreeItem header;

    public ItemSection(CheckBoxTreeItem header) {
        this.header = header;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Item getItem(int position) {
        return header;
    }
}
