package unnamed;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

/**
 * Binary min-heap stored in an array. Each item keeps its own index and heap, so it can be removed
 * in place.
 */
public class PriorityHeap<T extends HeapItem & Comparable<? super T>> {

  public volatile int _size = 0;

  public T[] items;

  public final void add(T t) {
    t.setHeap(this);
    HeapItem[] tArr = this.items;
    if (tArr == null) {
      // Starts with 4 slots and doubles when full: 4, 8, 16.
      tArr = new HeapItem[4];
      this.items = (T[]) tArr;
    } else if (this._size >= tArr.length) {
      Object[] copyOf = Arrays.copyOf(tArr, this._size * 2);
      Intrinsics.checkNotNullExpressionValue(copyOf, "java.util.Arrays.copyOf(this, newSize)");
      tArr = (HeapItem[]) copyOf;
      this.items = (T[]) tArr;
    }
    int i = this._size;
    this._size = i + 1;
    tArr[i] = t;
    // The index is stored before siftUp, so swaps keep it current.
    t.setIndex(i);
    siftUp(i);
  }

  public final T peek() {
    T[] tArr = this.items;
    if (tArr != null) {
      // Returns the smallest item. Returns null if nothing was ever added, or once every item has
      // been removed.
      return tArr[0];
    }
    return null;
  }

  public final T removeAt(int i) {
    T[] tArr = this.items;
    Intrinsics.checkNotNull(tArr);
    this._size--;
    int i2 = this._size;
    // Removing the last slot needs no reordering. Otherwise the last item fills the hole and then
    // moves down or up.
    if (i < i2) {
      swap(i, i2);
      int i3 = (i - 1) / 2;
      
      // The moved item goes down when it is at the root or is not smaller than its parent.
      // Otherwise it goes up.
      if (i <= 0 || ((Comparable) this.items[i])
              .compareTo(((Comparable) this.items[i3])) >= 0) {
          // Sift the moved item down
          while (true) {
            int i4 = (i * 2) + 1;
            if (i4 >= this._size) {
                break;
            }
            
            T[] tArr2 = this.items;
            Intrinsics.checkNotNull(tArr2);
            int i5 = i4 + 1;
            // Chooses the smaller child, so the parent ends up no greater than both children.
            if (i5 < this._size && ((Comparable) tArr2[i5])
                    .compareTo(((Comparable) tArr2[i4])) < 0) {
                i4 = i5;
            }
            
            T[] tArr3 = this.items;
            Intrinsics.checkNotNull(tArr3);
            if (((Comparable) tArr3[i])
                    .compareTo(((Comparable) tArr3[i4])) <= 0) {
                break;
            }
            swap(i, i4);
            i = i4;
        }
      } else {
        swap(i, i3);
        siftUp(i3);
      }
    }
    // The removed item now sits in the old last slot. Clearing its heap and index ends its
    // membership.
    T removeIndexAt = tArr[this._size];
    Intrinsics.checkNotNull(removeIndexAt);
    removeIndexAt.setHeap(null);
    removeIndexAt.setIndex(-1);
    tArr[this._size] = null;
    return removeIndexAt;
  }

  public final void siftUp(int i) {
    while (i > 0) {
      T[] tArr = this.items;
      Intrinsics.checkNotNull(tArr);
      // The parent of slot i is (i - 1) / 2. For example, slots 5 and 6 both map to 2.
      int i2 = (i - 1) / 2;
      Intrinsics.checkNotNull(tArr[i2]);
      if (((Comparable) tArr[i2]).compareTo(((Comparable) tArr[i])) <= 0) {
        return;
      }
      swap(i, i2);
      i = i2;
    }
  }

  public final void swap(int i, int i2) {
    T[] tArr = this.items;
    Intrinsics.checkNotNull(tArr);

    T t = tArr[i2];
    Intrinsics.checkNotNull(t);
    T t2 = tArr[i];
    Intrinsics.checkNotNull(t2);
    tArr[i] = t;
    tArr[i2] = t2;
    // Both items' stored indexes follow their new slots.
    t.setIndex(i);
    t2.setIndex(i2);
  }
}
