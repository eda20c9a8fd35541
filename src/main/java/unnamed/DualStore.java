/*
 * Writes each entry under one key to a string cache and, when objectCache is set, to an object
 * cache, then calls storage.save().
 */
package unnamed;

public class DualStore<T> {
    public ObjectStore<T> objectCache;
    public PersistentStorage storage;
    public StringStore stringCache;

    public DualStore(PersistentStorage storage, StringStore stringCache) {
        this.storage = storage;
        // With no object cache, putEntry stores only the string value.
        this.objectCache = null;
        this.stringCache = stringCache;
    }

    public DualStore(PersistentStorage storage, ObjectStore<T> objectCache, StringStore stringCache) {
        this.storage = storage;
        this.objectCache = objectCache;
        this.stringCache = stringCache;
    }


    public void putEntry(String key, String value, T object) {
        this.stringCache.items.put(key, value);

        if (this.objectCache != null) {
            this.objectCache.items.put(key, object);
        }

        this.storage.save();
    }
}
