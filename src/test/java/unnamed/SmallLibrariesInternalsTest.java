/*
 * Checks how ExpandableGroupState maps each flat row of a two-group list, with only the first
 * group expanded, to a row type, group and child index, and that it throws for a row past the end.
 */
package unnamed;

import android.os.Bundle;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class SmallLibrariesInternalsTest {

    @Test
    public void expandableGroupStateMapsFlatRowsToGroupsAndChildren() {
        List<ExpandableGroup<Bundle>> groups = Arrays.asList(
                new ExpandableGroup<>("a", Arrays.asList(new Bundle(), new Bundle())),
                new ExpandableGroup<>("b", Arrays.asList(new Bundle())));
        ExpandableGroupState state = new ExpandableGroupState(groups);
        state.expanded.put(0, true);
        // Expanding group a puts its two children right after its header, so the four rows read:
        // header a, child 0, child 1, header b; -1 is the child index of a header row.
        int[][] rows = {{ExpandableListPosition.GROUP, 0, -1}, {ExpandableListPosition.CHILD, 0, 0},
                {ExpandableListPosition.CHILD, 0, 1}, {ExpandableListPosition.GROUP, 1, -1}};
        for (int flat = 0; flat < rows.length; flat++) {
            ExpandableListPosition position = state.getExpandablePosition(flat);
            // The rows are compared as strings so that a failure shows all three fields at once.
            assertEquals(Arrays.toString(rows[flat]), Arrays.toString(new int[]{position.type, position.groupPos, position.childPos}));
        }
        assertThrows(RuntimeException.class, () -> state.getExpandablePosition(4));
    }
}
