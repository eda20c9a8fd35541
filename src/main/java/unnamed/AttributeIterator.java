/*
 * Walks an Attributes object's parallel key and value arrays in index order. Each call to next
 * hands out a new TextBase linked back to that object, and remove deletes the pair most recently
 * returned by shifting the later entries down one slot.
 */
package unnamed;

import java.util.Iterator;

public class AttributeIterator implements Iterator {
    public final Attributes attributes;
    public int position;

    public AttributeIterator(Attributes attributes) {
        this.attributes = attributes;
        position = 0;
    }

    @Override
    public boolean hasNext() {
        return position < attributes.size;
    }


    @Override
    public Object next() {
        Attributes att = attributes;

        TextBase ret = new TextBase(attributes.keys[position],
                attributes.values[position], att);
        position++;
        return ret;
    }

    @Override
    public void remove() {
        Attributes att = attributes;
        position--;
        if (position >= att.size) {
            throw new IllegalArgumentException("Must be false");
        }

        // This is the number of entries after the removed slot. For example, removing index 1 of 4
        // moves entries 2 and 3 down by one.
        int shifted = att.size - position - 1;
        if (shifted > 0) {
            System.arraycopy(att.keys, position + 1, att.keys, position, shifted);
            System.arraycopy(att.values, position + 1, att.values, position, shifted);
        }
        --att.size;
        att.keys[att.size] = null;
        att.values[att.size] = null;
    }
}
