/*
 * Animates slider pages like a turning cube. Pages within one position of the centre rotate up to
 * 90 degrees around the edge nearest the current page and shrink vertically. Pages farther away
 * are hidden.
 */
package unnamed;

import android.view.View;

import com.smarteist.autoimageslider.SliderPager;

public class DepthPageTransformer implements SliderPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        final float cameraDistance = 20000;
        view.setCameraDistance(cameraDistance);

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0f);

        } else if (position <= 0) { // [-1,0]
            view.setAlpha(1f);
            view.setPivotX(view.getWidth());
            view.setRotationY(90 * Math.abs(position));

        } else if (position <= 1) { // (0,1]
            view.setAlpha(1f);

            view.setPivotX(0);
            view.setRotationY(-90 * Math.abs(position));

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0f);

        }
        // Height scale falls to 0.5 at a half-page offset and then grows back, e.g. position 0.3
        // gives 0.7 and position 0.8 gives 0.8.
        if (Math.abs(position) <= 0.5) {
            view.setScaleY(Math.max(0.4f, 1 - Math.abs(position)));
        } else if (Math.abs(position) <= 1) {
            view.setScaleY(Math.max(0.4f, Math.abs(position)));
        }
    }
}
