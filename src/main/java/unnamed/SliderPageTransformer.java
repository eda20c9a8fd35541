/*
 * Slider page transformer that holds each page in place and shrinks, hides, spins and fades it by
 * its distance from the centre.
 */
package unnamed;

import android.view.View;

import com.smarteist.autoimageslider.SliderPager;

public class SliderPageTransformer implements SliderPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        // Cancels the pager's own horizontal offset, so pages stay put and change only through
        // scale, visibility and rotation.
        view.setTranslationX((-position) * view.getWidth());
        // At exactly 0.5 neither branch runs, so visibility and scale keep their previous values.
        if (Math.abs(position) < 0.5d) {
            view.setVisibility(View.VISIBLE);
            view.setScaleX(1.0f - Math.abs(position));
            view.setScaleY(1.0f - Math.abs(position));
        } else if (Math.abs(position) > 0.5d) {
            view.setVisibility(View.GONE);
        }
        if (position < -1.0f) {
            view.setAlpha(0.0f);
        } else if (position <= 0.0f) {
            view.setAlpha(1.0f);
            // At position -0.25 the page is rotated 270 degrees, and at 0 a full 360.
            view.setRotation(360.0f * (1.0f - Math.abs(position)));
        } else if (position <= 1.0f) {
            view.setAlpha(1.0f);
            // Mirror of the left side: at position 0.25 the rotation is -270 degrees.
            view.setRotation((-360.0f) * (1.0f - Math.abs(position)));
        } else {
            view.setAlpha(0.0f);
        }
    }
}
