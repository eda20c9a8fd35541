/*
 * Only namespaces the DataSource interface, which declares no methods of its own.
 */
package unnamed;

/**
 * Glide's package-private VideoDecoder: its DataSource is the initializer that hands a
 * MediaMetadataRetriever its data (ByteBufferMediaDataSource takes one and keeps it not).
 */
public final class MediaDecoder {
    public interface DataSource {
    }
}
