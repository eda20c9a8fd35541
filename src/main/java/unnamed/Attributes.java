/*
 * Stores an ordered list of string key/value pairs in two parallel arrays that grow on demand,
 * with size marking how many leading slots are in use. Keys are found by a linear scan, either
 * exact or case-insensitive. put replaces a matching entry's value and otherwise appends.
 * Iteration hands out TextBase pairs through AttributeIterator, and serialization writes each
 * pair, preceded by a space, through TextBase.html.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;

import org.jsoup.SerializationException;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Entities;
import org.jsoup.helper.Validate;

public class Attributes implements Iterable<TextBase>, Cloneable {
    public static final String[] EMPTY_STRINGS = new String[0];
    /**
     * Count of live entries; slots from size up to the array length are spare capacity.
     */
    public int size = 0;
    public String[] keys = EMPTY_STRINGS;
    public String[] values = EMPTY_STRINGS;

    /**
     * Returns a new array of the requested length holding the first min(original length, size)
     * entries, padded with nulls or truncated.
     */
    public static String[] copyOf(String[] original, int size) {
        int min = Math.min(original.length, size);
        String[] copy = new String[size];
        System.arraycopy(original, 0, copy, 0, min);
        return copy;
    }

    public final void add(String key, String val) {
        // Appends without looking for an existing key, so duplicate keys can arise here; put is
        // the path that replaces.
        ensureCapacity(size + 1);
        keys[size] = key;
        values[size] = val;
        size++;
    }

    public void addAll(Attributes incoming) {
        if (incoming.size == 0)
            return;
        // Reserves room for the worst case of every incoming key being new, so the loop below
        // never needs to grow the arrays again.
        ensureCapacity(size + incoming.size);

        Iterator<TextBase> iter = incoming.iterator();
        while (iter.hasNext()) {
            putAttribute(iter.next());
        }
    }

    public final void ensureCapacity(int minNewSize) {
        Validate.isTrue(minNewSize >= size);
        int curCap = keys.length;

        if (curCap >= minNewSize)
            return;

        // Below four slots the arrays jump to four; otherwise the new length is twice the used
        // count, raised to minNewSize if that is still short. Example: four slots all in use and
        // minNewSize 5 gives 8.
        int newCap = curCap >= 4 ? size * 2 : 4;
        if (minNewSize > newCap)
            newCap = minNewSize;

        keys = copyOf(keys, newCap);
        values = copyOf(values, newCap);
    }

    @Override
    public Attributes clone() {
        Attributes clone;
        try {
            clone = (Attributes) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
        clone.size = size;
        keys = copyOf(keys, size);
        values = copyOf(values, size);
        return clone;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Attributes.class != o.getClass()) return false;

        Attributes that = (Attributes) o;

        if (size != that.size) return false;
        if (!Arrays.equals(keys, that.keys)) return false;
        return Arrays.equals(values, that.values);
    }

    public String get(String key) {
        int i = indexOfKey(key);
        // A missing key and a key stored with a null value both come back as the empty string.
        return i == -1 || values[i] == null ? "" : values[i];

    }

    public String getIgnoreCase(String key) {
        int i = indexOfKeyIgnoreCase(key);
        return i == -1 || values[i] == null ? "" : values[i];
    }

    public final void appendAttributes(Appendable accum, Document.OutputSettings out) throws IOException {
        final int sz = size;
        for (int i = 0; i < sz; i++) {
            final String key = keys[i];
            final String val = values[i];

            accum.append(' ');

            // boolean attributes are written without a value
            TextBase.html(key, val == null ? "" : val, accum, out);
        }
    }

    @Override
    public int hashCode() {
        int result = size;
        result = 31 * result + Arrays.hashCode(keys);
        result = 31 * result + Arrays.hashCode(values);
        return result;
    }

    @Override
    public Iterator<TextBase> iterator() {
        return new AttributeIterator(this);
    }

    public int indexOfKey(String key) {
        Validate.notNull(key);
        for (int i = 0; i < size; i++) {
            if (key.equals(keys[i]))
                return i;
        }
        return -1;
    }

    public final int indexOfKeyIgnoreCase(String key) {
        Validate.notNull(key);
        for (int i = 0; i < size; i++) {
            if (key.equalsIgnoreCase(keys[i]))
                return i;
        }
        return -1;
    }

    public Attributes put(String key, String value) {
        int i = indexOfKey(key);
        if (i != -1) {
            values[i] = value;
        } else {
            add(key, value);
        }
        return this;
    }

    public Attributes putAttribute(TextBase attribute) {
        Validate.notNull(attribute);
        // Copies the key and value into this list, replacing any entry with the same exact key,
        // then records this object as the attribute's owner.
        put(attribute.key, attribute.value);
        attribute.owner = this;
        return this;

    }

    @Override
    public String toString() {
        StringBuilder accum = new StringBuilder();
        try {
            appendAttributes(accum,
                    (new Document("")).outputSettings());
        } catch (IOException exception) {
            throw new SerializationException(exception);
        }
        return accum.toString();
    }
}
