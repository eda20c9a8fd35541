package unnamed;

import android.view.View;

import com.smarteist.autoimageslider.SliderPager;

public class ZoomFadePageTransformer implements SliderPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (position < -1) { // [-Infinity, -1)
            // This page is way off-screen to the left.
            page.setAlpha(0);
        } else if(position <= 0){
            page.setAlpha(1);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        } else if (position <= 1) {
            // Counteract the default slide transition and fade the page out.
            page.setTranslationX(-position * page.getWidth());
            // At position 0.25 the page is 75% opaque and at 75% scale.
            page.setAlpha(1 - Math.abs(position));

            // Shrink the page as it leaves.
            page.setScaleX(1 - Math.abs(position));
            page.setScaleY(1 - Math.abs(position));
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setAlpha(0);
        }
    }
}
