/*
 * Implementers give a tag, measure and create arrays, and state one element's size in bytes.
 */
package unnamed;

/**
 * Tells an array pool how to handle arrays of one type (Glide's package-private
 * ArrayAdapterInterface, which ByteArrayPoolAdapter implements).
 */
public interface ArrayAdapterInterface<T> {
    String getTag();

    int getLength(T array);

    T newArray(int length);

    int getElementSizeInBytes();
}
