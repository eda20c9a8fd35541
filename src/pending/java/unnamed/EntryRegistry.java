package unnamed;

import java.util.HashMap;

public class EntryRegistry {
	
	public static HashMap<String, FileItem> entries = new HashMap<>();

    public static void register(FileItem item) {
        // A new map replaces the old one, so only the last registered item remains.
        entries = new HashMap<>();
		entries.put(item.key, item);
    }

    public static void clearAll() {
	   entries = new HashMap<>();
    }

    public static int getCount() {
	   return entries.size();
    }
}
