/*
 * Tests Material Components helpers. One is the elastic tab indicator's bounds as it moves between
 * two tabs. The other is the year grid's click, which moves the calendar to a month within its
 * allowed range and returns to the day view.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.google.android.material.datepicker.RangeDateSelector;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MaterialInternalsTest {

    @Test
    public void theElasticIndicatorStretchesBetweenTabs() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light);
        TabLayout tabs = new TabLayout(context);
        View from = new View(context);
        View to = new View(context);
        from.layout(0, 0, 100, 50);
        // Two tabs 100 px wide sit side by side, from 0 to 100 and from 100 to 200.
        to.layout(100, 0, 200, 50);
        ColorDrawable indicator = new ColorDrawable();
        indicator.setBounds(0, 40, 100, 50);

        new TabIndicatorAnimator().updateIndicatorForOffset(tabs, from, to, 0.5f, indicator);
        // Halfway between the tabs, the indicator spans 29 to 171, wider than either tab. Only
        // left and right change, while top 40 and bottom 50 stay the same.
        assertEquals(new Rect(29, 40, 171, 50), indicator.getBounds());

        new TabIndicatorAnimator().updateIndicatorForOffset(tabs, to, from, 1f, indicator);
        // At offset 1 the indicator matches the destination tab, here from 0 to 100.
        assertEquals(new Rect(0, 40, 100, 50), indicator.getBounds());
    }

    @Test
    public void aYearOutsideTheCalendarShowsItsNearestMonthAndTheDaysAgain() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light);
        MaterialCalendar calendar = new MaterialCalendar(context, new RangeDateSelector(),
                new CalendarConstraints(Month.create(2020, 0), Month.create(2022, 11)), Month.create(2021, 5));
        calendar.setSelector(MaterialCalendar.CalendarSelector.YEAR);
        YearGridAdapter years = new YearGridAdapter(calendar);

        new MonthClickListener(years, 2030).onClick(null);
        // 2030 lies past the end, so the current month is clamped to the last allowed month and
        // the selector goes back to the day view.
        assertEquals(Month.create(2022, 11), calendar.current);
        assertEquals(MaterialCalendar.CalendarSelector.DAY, calendar.selector);
        new MonthClickListener(years, 2021).onClick(null);
        // For a year in range, the current month index, 11, is kept and only the year changes.
        assertEquals(Month.create(2021, 11), calendar.current);
    }
}
