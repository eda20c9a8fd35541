/*
 * Holds one candidate centre as an x, y point plus its estimated module size, so the finder can
 * match repeated sightings and average them.
 */
package unnamed;

import com.google.zxing.ResultPoint;

/**
 * A candidate centre of a QR alignment pattern with its module size (zxing's own type can't be
 * made outside its package).
 */
public class AlignmentPattern extends ResultPoint {
    public final float estimatedModuleSize;

    public AlignmentPattern(float x, float y, float estimatedModuleSize) {
        super(x, y);
        this.estimatedModuleSize = estimatedModuleSize;
    }

    /** The centre (i down, j across) lies within one module, and the module sizes differ by at most one pixel or by their own size. */
    public boolean aboutEquals(float moduleSize, float i, float j) {
        float sizeDiff = Math.abs(moduleSize - estimatedModuleSize);
        return Math.abs(i - getY()) <= moduleSize && Math.abs(j - getX()) <= moduleSize
                && (sizeDiff <= 1.0f || sizeDiff <= estimatedModuleSize);
    }

    public AlignmentPattern combineEstimate(float i, float j, float newModuleSize) {
        // Example: a centre at x 20, y 10 with size 4, seen again at i 12, j 23 with size 5, gives
        // x 21.5, y 11, size 4.5; the stored point itself is not changed.
        return new AlignmentPattern((getX() + j) / 2.0f, (getY() + i) / 2.0f, (estimatedModuleSize + newModuleSize) / 2.0f);
    }
}
