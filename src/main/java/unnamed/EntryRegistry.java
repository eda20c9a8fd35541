/*
 * Static map of file-picker items keyed by location. register replaces the whole map before
 * adding, so afterwards the map holds just that item and getCount returns 1; clearAll empties it.
 */
package unnamed;

import com.github.angads25.filepicker.model.FileListItem;

import java.util.HashMap;

public class EntryRegistry {
	
	public static HashMap<String, FileListItem> entries = new HashMap<>();

    public static void register(FileListItem item) {
        entries = new HashMap<>();
		entries.put(item.getLocation(), item);
    }

    public static void clearAll() {
	   entries = new HashMap<>();
    }

    public static int getCount() {
	   return entries.size();
    }
}
