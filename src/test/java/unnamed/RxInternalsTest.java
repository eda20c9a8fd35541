/*
 * Tests two RxJava operators on Observable. One is a side-effect hook that sees each item, the
 * completion and a final action. The other yields the only item, a default when the source is
 * empty, or an error when more than one item arrives.
 */
package unnamed;

import io.reactivex.Observable;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class RxInternalsTest {

    @Test
    public void doOnEachSeesEveryItemAndTheEnd() {
        List<Object> seen = new ArrayList<>();
        new ObservableDoOnEach<>(Observable.just(1, 2), seen::add, seen::add, () -> seen.add("done"), () -> seen.add("after"))
                .test().assertValues(1, 2).assertComplete();
        // The completion hook runs before the after-terminate action.
        assertEquals(Arrays.asList(1, 2, "done", "after"), seen);
    }

    @Test
    public void singleGivesTheOnlyItemOrTheDefault() {
        new SingleDefaultValue<>(Observable.<Integer>empty(), 7).test().assertValue(7);
        new SingleDefaultValue<>(Observable.just(3), 7).test().assertValue(3);
        // Two items produce an error rather than the first item.
        new SingleDefaultValue<>(Observable.just(1, 2), 7).test().assertError(IllegalArgumentException.class);
    }
}
