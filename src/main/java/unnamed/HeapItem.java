/*
 * Two setters through which an item learns which heap holds it and its position there.
 */
package unnamed;

/**
 * An item of a PriorityHeap, which keeps it told of its heap and its index there (kotlinx.coroutines'
 * ThreadSafeHeapNode, whose heap is a PriorityHeap here).
 */
public interface HeapItem {
    void setHeap(PriorityHeap<?> heap);

    void setIndex(int index);
}
