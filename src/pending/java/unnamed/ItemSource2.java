package unnamed;

/**
 * createRequest builds an ElementDecoder for a MediaItem.
 */
public interface ItemSource2 {
    ElementDecoder createRequest(MediaItem mediaItem);

    Void emptyResult();

    String getName();

    int getSize();

    boolean isEnabled();
}
