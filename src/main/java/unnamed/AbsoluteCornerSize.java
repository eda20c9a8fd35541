/*
 * Supplies a CornerSize that ignores the bounds it is given and always returns the one size fixed
 * at construction. Two instances are equal when their sizes compare equal, and the hash is
 * computed from the boxed size.
 */
package unnamed;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.util.Arrays;
import com.google.android.material.shape.CornerSize;

/** Implementation of {@link CornerSize} which returns an absolute, fixed corner size. */
public final class AbsoluteCornerSize implements CornerSize {
    public final float size;

    public AbsoluteCornerSize(float size) {
        this.size = size;
    }

    @Override
    public float getCornerSize(@NonNull RectF bounds) {
        return size;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AbsoluteCornerSize)) {
            return false;
        }

        AbsoluteCornerSize that = (AbsoluteCornerSize) o;
        // Primitive float comparison, so a NaN size equals only the same instance, which is caught
        // by the identity check above.
        return size == that.size;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{size});
    }
}
