/*
 * Tests Kotlin runtime helpers: a binary heap whose items record their own heap and slot, an
 * iterator that pairs each element with its index, and a reverse comparator.
 */
package unnamed;

import kotlin.collections.IndexedValue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class KotlinInternalsTest {

    /**
     * Stores whatever the heap passes through setHeap and setIndex, so the test can check an
     * item's placement after removal.
     */
    static final class Item implements HeapItem, Comparable<Item> {
        final int value;
        PriorityHeap<?> heap;
        int index;

        Item(int value) {
            this.value = value;
        }

        @Override
        public void setHeap(PriorityHeap<?> heap) {
            this.heap = heap;
        }

        @Override
        public void setIndex(int index) {
            this.index = index;
        }

        @Override
        public int compareTo(Item other) {
            // Orders by value, so the heap's root is the smallest item.
            return Integer.compare(value, other.value);
        }
    }

    @Test
    public void theHeapGivesItsSmallestFirst() {
        PriorityHeap<Item> heap = new PriorityHeap<>();
        Item five = new Item(5);
        for (Item item : Arrays.asList(five, new Item(1), new Item(3), new Item(4))) {
            heap.add(item);
        }
        List<Integer> order = new ArrayList<>();
        while (heap.peek() != null) {
            // removeAt(0) always takes the current root. The assertion below shows the values come
            // out in ascending order.
            order.add(heap.removeAt(0).value);
        }
        assertEquals(Arrays.asList(1, 3, 4, 5), order);
        // A removed item is detached: its heap is null and its index is -1.
        assertNull(five.heap);
        assertEquals(-1, five.index);
    }

    @Test
    public void indexingAndReverseOrder() {
        IndexingIterator<String> iterator = new IndexingIterator<>(Arrays.asList("a", "b").iterator());
        assertEquals(new IndexedValue<>(0, "a"), iterator.next());
        assertEquals(new IndexedValue<>(1, "b"), iterator.next());

        List<Integer> numbers = new ArrayList<>(Arrays.asList(2, 3, 1));
        // The sort with this comparator gives descending order.
        numbers.sort(ReverseOrder.INSTANCE);
        assertEquals(Arrays.asList(3, 2, 1), numbers);
    }
}
