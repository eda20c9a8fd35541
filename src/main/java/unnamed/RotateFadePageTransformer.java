/*
 * Slider page transformer that cancels the pages' sideways offset and instead rotates each
 * left-side page about its top-left corner while fading it.
 */
package unnamed;

import android.view.View;

import com.smarteist.autoimageslider.SliderPager;

public class RotateFadePageTransformer implements SliderPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        // Translating by -position times the width offsets the page against its scroll position.
        // For example, position -0.5 gives rotation 45 and alpha 0.5.
        view.setTranslationX(-position * view.getWidth());

        // origin on top left corner
        view.setPivotX(0f);
        view.setPivotY(0f);

        if (position < -1) {
            // orfan -> left outofscreen
            view.setAlpha(0f);
        } else if (position <= 0) {
            // [-1,0]
            // rotate from 90 to 0
            view.setRotation((Math.abs(position) * 90f));
            view.setAlpha(1f - Math.abs(position));
        } else if (position <= 1) {
            // [0,1]
            // no rotation
            view.setRotation(0);
            view.setAlpha(1f);
        } else {
            // orfan -> right outofscreen
            view.setAlpha(0f);
        }

    }

}
