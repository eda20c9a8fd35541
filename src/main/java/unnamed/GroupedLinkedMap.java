/*
 * Pool-style map from keys to lists of values, with the groups kept in a circular doubly linked
 * list around a sentinel head. get moves the key's group to the front, just after head. put
 * appends groups for new keys at the back and adds to existing groups in place. removeLast takes
 * values from the back group first, dropping groups it finds empty. For example, put(A,1),
 * put(B,2), then get(B) gives order B, A, so removeLast then yields 1 from A.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupedLinkedMap<K extends Poolable, V> {
  /**
   * Sentinel with a null key whose links start pointing at itself; a list holding only head is
   * empty.
   */
  public final LinkedEntry<K, V> head = new LinkedEntry<>();
  public final Map<K, LinkedEntry<K, V>> keyToEntry = new HashMap();

  @Nullable
  public V get(K key) {
    LinkedEntry<K, V> entry = this.keyToEntry.get(key);
    if (entry == null) {
      // A miss still creates and maps an empty group, so get returns null but the key keeps its
      // place at the front.
      entry = new LinkedEntry<>(key);
      this.keyToEntry.put(entry.key, entry);
    } else {
      // The mapped group keeps the key it was first stored with, so the equal key passed in is
      // released.
      key.release();
    }
    makeHead(entry);
    // pop takes the most recently added value of that group, so values under one key come back in
    // last-in, first-out order.
    return (V) entry.pop();
  }

  public void put(K key, V value) {
    LinkedEntry<K, V> entry = this.keyToEntry.get(key);
    if (entry == null) {
      entry = new LinkedEntry<>(key);
      // New groups go to the back, next in line for removeLast, until a get brings them forward.
      makeTail(entry);
      this.keyToEntry.put(key, entry);
    } else {
      key.release();
    }
    entry.add(value);
  }

  @Nullable
  public V removeLast() {
    LinkedEntry<K, V> last = this.head.prev;
    while (true) {
      // Reaching head again means every group was empty, so the pool has nothing to give.
      if (last.equals(this.head)) {
        return null;
      }
      V removed = (V) last.pop();
      if (removed != null) {
        return removed;
      }
      removeEntry(last);
      this.keyToEntry.remove(last.key);
      // An empty group is unlinked, unmapped and its key released before the walk steps to the
      // previous group.
      last.key.release();
      last = last.prev;
    }
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("GroupedLinkedMap( ");
    boolean hadAtLeastOneItem = false;
    for (LinkedEntry<K, V> current = this.head.next; !current.equals(this.head); current = current.next) {
      hadAtLeastOneItem = true;
      sb.append('{');
      sb.append(current.key);
      sb.append(':');
      sb.append(current.size());
      sb.append("}, ");
    }
    if (hadAtLeastOneItem) {
      // Drops the trailing ", " after the last group, giving e.g. "GroupedLinkedMap( {A:2}, {B:1}
      // )".
      sb.delete(sb.length() - 2, sb.length());
    }
    sb.append(" )");
    return sb.toString();
  }

  private void makeHead(LinkedEntry<K, V> entry) {
    // Unlinking first lets the same method move an entry that is already in the list.
    removeEntry(entry);
    entry.prev = this.head;
    entry.next = this.head.next;
    updateEntry(entry);
  }

  private void makeTail(LinkedEntry<K, V> entry) {
    removeEntry(entry);
    entry.prev = this.head.prev;
    entry.next = this.head;
    updateEntry(entry);
  }

  private LinkedEntry<K, V> removeEntry(LinkedEntry<K, V> entry) {
    entry.prev.next = entry.next;
    entry.next.prev = entry.prev;
    return entry;
  }

  private void updateEntry(LinkedEntry<K, V> entry) {
    // Both neighbours must point back at the entry before the list is consistent again.
    entry.next.prev = entry;
    entry.prev.next = entry;
  }

  public static class LinkedEntry<K, V> {
    public final K key;
    public LinkedEntry<K, V> next;
    public LinkedEntry<K, V> prev;
    /**
     * Created lazily on the first add, so size and pop treat null as empty.
     */
    public List<V> values;

    public LinkedEntry() {
      this(null);
    }

    public LinkedEntry(K key) {
      this.prev = this;
      this.next = this;
      this.key = key;
    }

    public void add(V value) {
      if (this.values == null) {
        this.values = new ArrayList();
      }
      this.values.add(value);
    }

    @Nullable
    public V pop() {
      int valueCount = size();
      if (valueCount > 0) {
        return this.values.remove(valueCount - 1);
      }
      return null;
    }

    public int size() {
      if (this.values != null) {
        return this.values.size();
      }
      return 0;
    }
  }
}
