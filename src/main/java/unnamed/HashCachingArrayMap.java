/*
 * An ArrayMap that remembers its hashCode: the hash is computed once from the contents and kept
 * until put, putAll, removeAt, setValueAt or clear resets it to zero.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

public final class HashCachingArrayMap<K, V> extends ArrayMap<K, V> {

    public int hashCache;

    @Override public void clear() {
        hashCache = 0;
        super.clear();
    }

    @Override public int hashCode() {
        // Zero marks the cache as empty, so a map whose real hash is zero recomputes it on every
        // call.
        if (hashCache == 0) {
            hashCache = super.hashCode();
        }

        return hashCache;
    }

    @Override public V put(K key, V value) {
        hashCache = 0;
        return super.put(key, value);
    }

    @Override public void putAll(SimpleArrayMap<? extends K, ? extends V> array) {
        hashCache = 0;
        super.putAll(array);
    }

    @Override public V removeAt(int index) {
        hashCache = 0;
        return super.removeAt(index);
    }

    @Override public V setValueAt(int index, V value) {
        hashCache = 0;
        return super.setValueAt(index, value);
    }
}
