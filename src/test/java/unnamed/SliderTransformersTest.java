/*
 * Checks under Robolectric what three page transformers set on pages laid out in a SliderPager, at
 * chosen positions.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.smarteist.autoimageslider.SliderPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SliderTransformersTest {

    @Test
    public void transformersMoveThePages() {
        Context context = RuntimeEnvironment.getApplication();
        SliderPager pager = new SliderPager(context);
        View first = new View(context);
        View second = new View(context);
        pager.addView(first);
        pager.addView(second);
        // Laid out 100 wide, the second page starts at 100, and the expected values below scale
        // with that width.
        pager.layout(0, 0, 100, 100);
        assertEquals(100, second.getLeft());

        // At 0.25 the expected translation is -25, a quarter of the width, and alpha and scale are
        // expected at 1 - 0.25.
        new ZoomFadePageTransformer().transformPage(second, 0.25f);
        assertEquals(-25f, second.getTranslationX(), 0.01f);
        assertEquals(0.75f, second.getAlpha(), 0.01f);
        assertEquals(0.75f, second.getScaleX(), 0.01f);

        // At -0.5 the expected translation is +50: half the width, with the opposite sign to the
        // position.
        new DepthPageTransformer2().transformPage(first, -0.5f);
        assertEquals(50f, first.getTranslationX(), 0.01f);
        assertEquals(45f, first.getRotationY(), 0.01f);

        new SliderPageTransformer().transformPage(second, 0.75f);
        assertEquals(View.GONE, second.getVisibility());
    }
}
