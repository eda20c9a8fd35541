/*
 * Builds a corner as one circular arc of radius times interpolation.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

public class ArcCornerTreatment extends CornerTreatment {

    public float cornerSize = -1.0F;

    @Override
    public void getCornerPath(@NonNull ShapePath shapePath, float angle, float interpolation, float radius) {
        shapePath.reset(0.0F, radius * interpolation, 180.0F, 180.0F - angle);
        // Radius 8 at interpolation 0.5 gives a diameter of 8, an arc square from (0,0) to (8,8)
        // and a start point of (0,4).
        float diameter = 2.0F * radius * interpolation;
        shapePath.addArc(0.0F, 0.0F, diameter, diameter, 180.0F, angle);
    }
}
