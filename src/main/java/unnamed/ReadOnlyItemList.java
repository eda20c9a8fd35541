/*
 * Wraps a list of JsonValue items so the same object serves both as a JsonValue and as a
 * java.util.List. The constructor stores the list it is given without copying it. Equality and
 * hash code come from the wrapped list, and toString prints the elements between square brackets,
 * separated by commas.
 */
package unnamed;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.function.UnaryOperator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.CollectionToArray;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * List view over a list of JsonValue values. Every mutating method throws
 * UnsupportedOperationException, and every read is passed to the wrapped list.
 */
public final class ReadOnlyItemList extends JsonValue implements List<JsonValue>, KMappedMarker {
   /**
    * This is the very list passed to the constructor, so reads here see any later changes made to
    * it through other references.
    */
   public final List<JsonValue> items;

   public ReadOnlyItemList(List<? extends JsonValue> items) {
      // The JsonValue superclass receives null here.
      super(null);
      // A null argument is rejected with an exception that names the parameter content.
      Intrinsics.checkParameterIsNotNull(items, "content");
      // The unchecked cast accepts a list of any JsonValue subtype; because this class never
      // inserts elements, they all stay of that subtype.
      this.items = (List)items;
   }

   public void add(int index, JsonValue element) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public final boolean contains(Object element) {
      // Anything that is not a JsonValue, null included, is reported as absent without touching the
      // wrapped list.
      if (!(element instanceof JsonValue)) {
         return false;
      } else {
         Intrinsics.checkParameterIsNotNull(element, "element");
         return this.items.contains(element);
      }
   }

   public boolean equals(Object other) {
      // areEqual calls items.equals(other), so List.equals decides: the result is true for any
      // List, wrapper or not, that holds equal elements in the same order.
      return Intrinsics.areEqual(this.items, other);
   }

   public JsonValue get(int index) {
      return this.items.get(index);
   }

   public int hashCode() {
      // Kept consistent with equals, which also uses only the wrapped list.
      return this.items.hashCode();
   }

   public final int indexOf(Object element) {
      // Non-JsonValue arguments, null included, give -1 as if not found.
      if (!(element instanceof JsonValue)) {
         return -1;
      } else {
         Intrinsics.checkParameterIsNotNull(element, "element");
         return this.items.indexOf(element);
      }
   }

   public final int lastIndexOf(Object element) {
      // Same rule as indexOf: a non-JsonValue or null argument gives -1.
      if (!(element instanceof JsonValue)) {
         return -1;
      } else {
         Intrinsics.checkParameterIsNotNull(element, "element");
         return this.items.lastIndexOf(element);
      }
   }

   public JsonValue set(int index, JsonValue element) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   public final int size() {
      return this.items.size();
   }

   public String toString() {
      // Worked example: items a, b, c print as [a,b,c] with no spaces; a limit of -1 means no
      // truncation, so the ... marker never appears.
      return CollectionsKt.joinToString(this.items, ",", "[", "]", -1, "...", null);
   }

   public boolean add(JsonValue element) {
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
      Intrinsics.checkParameterIsNotNull(elements, "elements");
      // Unlike contains, this applies no JsonValue filter and passes the elements straight to the
      // wrapped list; only a null collection is rejected.
      return this.items.containsAll(elements);
   }

   public boolean isEmpty() {
      return this.items.isEmpty();
   }

   public Iterator iterator() {
      // The iterator belongs to the wrapped list, so traversal order and any
      // concurrent-modification checks are that list's own.
      return this.items.iterator();
   }

   public ListIterator listIterator() {
      return this.items.listIterator();
   }

   public ListIterator listIterator(int index) {
      return this.items.listIterator(index);
   }

   public JsonValue remove(int index) {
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
      // The wrapped list checks the indices and returns its own view, not a ReadOnlyItemList.
      return this.items.subList(fromIndex, toIndex);
   }

   public Object[] toArray() {
      // Copies the elements, in iteration order, into a new Object array.
      return CollectionToArray.toArray(this);
   }

   public Object[] toArray(Object[] array) {
      Intrinsics.checkParameterIsNotNull(array, "array");
      // Follows the Collection.toArray(T[]) contract: the given array is filled if it is large
      // enough, otherwise a new array of its runtime type is made.
      return CollectionToArray.toArray(this, array);
   }
}
