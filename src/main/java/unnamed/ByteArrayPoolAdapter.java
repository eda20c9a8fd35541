/*
 * Tells an array pool how to handle byte arrays: its log tag, one byte per element, array length
 * and allocation.
 */
package unnamed;

public final class ByteArrayPoolAdapter implements ArrayAdapterInterface<byte[]> {
    @Override
    public String getTag() {
        return "ByteArrayPool";
    }

    @Override
    public int getElementSizeInBytes() {
        return 1;
    }

    @Override
    public int getLength(byte[] array) {
        return array.length;
    }

    @Override
    public byte[] newArray(int length) {
        return new byte[length];
    }
}
