/*
 * Binary min-heap of items that store their own heap and array index, so any element can be
 * removed by index. add appends at the end and sifts up. removeAt swaps the target with the last
 * item, moves that item up or down and detaches the removed one. swap keeps each item's stored
 * index equal to its slot, and the array starts at 4 and doubles when full.
 */
package unnamed;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public class PriorityHeap<T extends HeapItem & Comparable<? super T>> {

  /**
   * Counts occupied slots; every slot at or after it is null.
   */
  public volatile int _size = 0;

  public T[] items;

  public final void add(T t) {
    t.setHeap(this);
    HeapItem[] tArr = this.items;
    if (tArr == null) {
      tArr = new HeapItem[4];
      this.items = (T[]) tArr;
    } else if (this._size >= tArr.length) {
      // Doubling from 4 gives 8, then 16; copyOf fills the new slots with null.
      Object[] copyOf = Arrays.copyOf(tArr, this._size * 2);
      Intrinsics.checkNotNullExpressionValue(copyOf, "java.util.Arrays.copyOf(this, newSize)");
      tArr = (HeapItem[]) copyOf;
      this.items = (T[]) tArr;
    }
    int index = this._size;
    this._size = index + 1;
    tArr[index] = t;
    t.setIndex(index);
    siftUp(index);
  }

  public final T peek() {
    T[] tArr = this.items;
    if (tArr != null) {
      // Index 0 holds the smallest item; an emptied heap gives null there because removeAt clears
      // freed slots.
      return tArr[0];
    }
    return null;
  }

  /**
   * i must be below _size, and the array must exist.
   */
  public final T removeAt(int i) {
    T[] tArr = this.items;
    Intrinsics.checkNotNull(tArr);
    this._size--;
    int last = this._size;
    if (i < last) {
      swap(i, last);
      int parent = (i - 1) / 2;
      
      // Example: in [1,5,2,7,8,3], removing index 3 moves 3 into slot 3; it is smaller than its
      // parent 5, so it is swapped up, giving [1,3,2,5,8]. If the moved item is at the root or not
      // smaller than its parent, it can only move down.
      if (i <= 0 || ((Comparable) this.items[i])
              .compareTo(((Comparable) this.items[parent])) >= 0) {
          // Sift the moved item down
          while (true) {
            int child = (i * 2) + 1;
            if (child >= this._size) {
                break;
            }
            
            T[] tArr2 = this.items;
            Intrinsics.checkNotNull(tArr2);
            int right = child + 1;
            if (right < this._size && ((Comparable) tArr2[right])
                    .compareTo(((Comparable) tArr2[child])) < 0) {
                child = right;
            }
            
            T[] tArr3 = this.items;
            Intrinsics.checkNotNull(tArr3);
            if (((Comparable) tArr3[i])
                    .compareTo(((Comparable) tArr3[child])) <= 0) {
                break;
            }
            swap(i, child);
            i = child;
        }
      } else {
        swap(i, parent);
        siftUp(parent);
      }
    }
    // The removed item now sits in the old last slot. Clearing its tArr and index ends its
    // membership.
    T removed = tArr[this._size];
    Intrinsics.checkNotNull(removed);
    removed.setHeap(null);
    removed.setIndex(-1);
    tArr[this._size] = null;
    return removed;
  }

  public final void siftUp(int i) {
    while (i > 0) {
      T[] tArr = this.items;
      Intrinsics.checkNotNull(tArr);
      int parent = (i - 1) / 2;
      Intrinsics.checkNotNull(tArr[parent]);
      // Stops once the parent is no larger, so equal keys are not swapped.
      if (((Comparable) tArr[parent]).compareTo(((Comparable) tArr[i])) <= 0) {
        return;
      }
      swap(i, parent);
      i = parent;
    }
  }

  public final void swap(int i, int j) {
    T[] tArr = this.items;
    Intrinsics.checkNotNull(tArr);

    T t = tArr[j];
    Intrinsics.checkNotNull(t);
    T t2 = tArr[i];
    Intrinsics.checkNotNull(t2);
    tArr[i] = t;
    tArr[j] = t2;
    t.setIndex(i);
    t2.setIndex(j);
  }
}
