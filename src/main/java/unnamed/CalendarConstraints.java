/*
 * Holds the first and last month a picker may show, exactly as given; nothing here orders or
 * checks them.
 */
package unnamed;

/**
 * The months a date picker may show, from start to end (Material's CalendarConstraints, whose bounds are
 * private).
 */
public class CalendarConstraints {
    public final Month start;
    public final Month end;

    public CalendarConstraints(Month start, Month end) {
        this.start = start;
        this.end = end;
    }
}
