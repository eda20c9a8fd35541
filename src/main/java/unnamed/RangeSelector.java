package unnamed;

import androidx.core.util.Pair;

import com.google.android.material.datepicker.RangeDateSelector;

import java.util.Collection;

/**
 * Material's range selector, with its selected ranges read as e().
 */
public class RangeSelector extends RangeDateSelector {
    public Collection<Pair<Long, Long>> e() {
        return getSelectedRanges();
    }
}
