package unnamed;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.function.UnaryOperator;

/**
 * List view over a list of Item values. Every mutating method throws
 * UnsupportedOperationException, and every read is passed to the wrapped list.
 */
public final class ReadOnlyItemList extends Item implements List<Item>, KotlinCollectionMarker {
   public final List<Item> items;

   public ReadOnlyItemList(List<? extends Item> items) {
      // The Item superclass receives null here.
      super(null);
      Checks.checkParameterIsNotNull(items, "content");
      // Keeps the caller's list itself, not a copy, so later changes to that list show through
      // this view.
      this.items = (List)items;
   }

   public void add(int index, Item element) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public final boolean contains(Object element) {
      // Anything that is not an Item, null included, is reported as absent without touching the
      // wrapped list.
      if (!(element instanceof Item)) {
         return false;
      } else {
         element = (Item)element;
         Checks.checkParameterIsNotNull(element, "element");
         return this.items.contains(element);
      }
   }

   public boolean equals(Object other) {
      // Compares the wrapped list, not this wrapper, with other, so equality follows the wrapped
      // list's contents.
      return Checks.areEqual(this.items, other);
   }

   public Item get(int index) {
      return (Item)this.items.get(index);
   }

   public int hashCode() {
      // Kept consistent with equals: the hash is the wrapped list's hash.
      return this.items.hashCode();
   }

   public final int indexOf(Object element) {
      // Non-Item arguments, null included, give -1 as if not found.
      if (!(element instanceof Item)) {
         return -1;
      } else {
         element = (Item)element;
         Checks.checkParameterIsNotNull(element, "element");
         return this.items.indexOf(element);
      }
   }

   public final int lastIndexOf(Object element) {
      // Same rule as indexOf: a non-Item or null argument gives -1.
      if (!(element instanceof Item)) {
         return -1;
      } else {
         element = (Item)element;
         Checks.checkParameterIsNotNull(element, "element");
         return this.items.lastIndexOf(element);
      }
   }

   public Item set(int index, Item element) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public final int size() {
      return this.items.size();
   }

   public String toString() {
      // Joins the items with "," between "[" and "]".
      return CollectionFormat.join(this.items, ",", "[", "]", 0, null, null, 56);
   }

   public boolean add(Item element) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public boolean addAll(int index, Collection elements) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public boolean addAll(Collection elements) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public void clear() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public boolean containsAll(Collection elements) {
      Checks.checkParameterIsNotNull(elements, "elements");
      return this.items.containsAll(elements);
   }

   public boolean isEmpty() {
      return this.items.isEmpty();
   }

   public Iterator iterator() {
      return this.items.iterator();
   }

   public ListIterator listIterator() {
      return this.items.listIterator();
   }

   public ListIterator listIterator(int index) {
      return this.items.listIterator(index);
   }

   public Item remove(int index) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public boolean remove(Object element) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public boolean removeAll(Collection elements) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public void replaceAll(UnaryOperator operator) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public boolean retainAll(Collection elements) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public void sort(Comparator comparator) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public List subList(int fromIndex, int toIndex) {
      return this.items.subList(fromIndex, toIndex);
   }

   public Object[] toArray() {
      return ArrayHelper.toArray(this);
   }

   public Object[] toArray(Object[] array) {
      Checks.checkParameterIsNotNull(array, "array");
      return ArrayHelper.toArray(this, array);
   }
}
