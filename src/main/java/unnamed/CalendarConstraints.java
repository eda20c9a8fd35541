package unnamed;

/**
 * The months a date picker may show, from b to c (Material's CalendarConstraints, whose bounds are
 * private).
 */
public class CalendarConstraints {
    public final Month b;
    public final Month c;

    public CalendarConstraints(Month start, Month end) {
        this.b = start;
        this.c = end;
    }
}
