/*
 * cornerRadius is a mutable static, so any write changes the radius for every later read.
 */
package unnamed;

/**
 * The rounded corners of the cleaner's image thumbnails, in pixels.
 */
public final class ThumbnailStyle {
    public static int cornerRadius = 8;
}
