/*
 * Slider page transform that cancels the pager's sideways scroll and rotates each page around one
 * edge; pages beyond one position away are hidden.
 */
package unnamed;

import android.view.View;

import com.smarteist.autoimageslider.SliderPager;

public class DepthPageTransformer2 implements SliderPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        // Offsets the page by its own scroll, so at position 0.5 a 400 px page moves back 200 px
        // and stays in place.
        view.setTranslationX(-(view.getWidth() * position));
        if (position < -1.0f) {
            view.setAlpha(0.0f);
        } else if (position <= 0.0f) {
            view.setAlpha(1.0f);
            view.setPivotX(0.0f);
            // Pages left of center hinge on their left edge; at -0.5 they turn 45 degrees.
            view.setRotationY(90.0f * Math.abs(position));
        } else if (position <= 1.0f) {
            view.setAlpha(1.0f);
            view.setPivotX(view.getWidth());
            view.setRotationY(Math.abs(position) * (-90.0f));
        } else {
            view.setAlpha(0.0f);
        }
    }
}
