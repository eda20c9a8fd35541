/*
 * Confirms candidate alignment-pattern centres inside one window of a binarised QR image. For each
 * horizontal white-black-white run, handlePossibleCenter checks the same run down the column with
 * crossCheckVertical, then matches it against possibleCenters, the state kept across calls. A
 * first sighting is stored, reported to the callback if there is one, and yields null; a later
 * matching sighting returns the averaged centre. foundPatternCross is the shared test that every
 * run is about one module wide.
 */
package unnamed;

import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.List;

/**
 * One search window for a QR alignment pattern, whose rows LocatorFinder scans: a white-black-white
 * run of about one module each across a row, confirmed by the same run down the column (zxing's
 * own finder can't be used outside its package).
 */
public class AlignmentPatternFinder {
    public final BitMatrix image;
    public final List<AlignmentPattern> possibleCenters = new ArrayList<>();
    public final int startX;
    public final int startY;
    public final int width;
    public final int height;
    public final float moduleSize;
    public final ResultPointCallback callback;

    public AlignmentPatternFinder(BitMatrix image, int startX, int startY, int width, int height, float moduleSize, ResultPointCallback callback) {
        this.image = image;
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
        this.moduleSize = moduleSize;
        this.callback = callback;
    }

    /**
     * Every run must differ from one module by less than half a module: with moduleSize 4, runs of
     * 3 to 5 pass, while runs of 2 or 6 fail because their difference of 2 is not below 2.
     */
    public boolean foundPatternCross(int[] stateCount) {
        for (int count : stateCount) {
            if (Math.abs(moduleSize - count) >= moduleSize / 2.0f) {
                return false;
            }
        }
        return true;
    }

    /**
     * The run ends at column j of row i. A centre seen before comes back combined with this one;
     * a new one is kept (and reported) and null is returned.
     */
    public AlignmentPattern handlePossibleCenter(int[] stateCount, int i, int j) {
        int total = stateCount[0] + stateCount[1] + stateCount[2];
        // With runs 4, 4, 4 ending at j 30, the centre column is 30 - 4 - 2 = 24.
        float centerJ = j - stateCount[2] - stateCount[1] / 2.0f;
        float centerI = crossCheckVertical(i, (int) centerJ, 2 * stateCount[1], total);
        if (Float.isNaN(centerI)) {
            return null;
        }
        float estimatedModuleSize = total / 3.0f;
        for (AlignmentPattern center : possibleCenters) {
            if (center.aboutEquals(estimatedModuleSize, centerI, centerJ)) {
                return center.combineEstimate(centerI, centerJ, estimatedModuleSize);
            }
        }
        AlignmentPattern point = new AlignmentPattern(centerJ, centerI, estimatedModuleSize);
        possibleCenters.add(point);
        if (callback != null) {
            callback.foundPossibleResultPoint(point);
        }
        return null;
    }

    /** The centre row of the white-black-white run through (centerJ, startI), or NaN. */
    private float crossCheckVertical(int startI, int centerJ, int maxCount, int originalTotal) {
        int[] count = new int[3];
        int i = startI;
        // The walk goes up first through black (get is true for black) and then through the white
        // above; a run that passes maxCount ends its walk and is rejected below.
        for (; i >= 0 && image.get(centerJ, i) && count[1] <= maxCount; i--) {
            count[1]++;
        }
        for (; i >= 0 && !image.get(centerJ, i) && count[0] <= maxCount; i--) {
            count[0]++;
        }
        // The walk goes down from the next row, because the upward walk already counted the start
        // row, through the rest of the black and then the white beneath.
        for (i = startI + 1; i < image.getHeight() && image.get(centerJ, i) && count[1] <= maxCount; i++) {
            count[1]++;
        }
        for (; i < image.getHeight() && !image.get(centerJ, i) && count[2] <= maxCount; i++) {
            count[2]++;
        }
        int total = count[0] + count[1] + count[2];
        // With a horizontal total of 12, a vertical total of 16 passes, and 17 fails because 5 × 5
        // = 25 ≥ 24.
        if (count[0] > maxCount || count[1] > maxCount || count[2] > maxCount
                || 5 * Math.abs(total - originalTotal) >= 2 * originalTotal || !foundPatternCross(count)) {
            return Float.NaN;
        }
        // i now sits one past the lower white run, so the end-minus-runs formula gives the centre
        // row.
        return i - count[2] - count[1] / 2.0f;
    }
}
