package unnamed;

/**
 * The Open Measurement code's clock (AppStateMonitor keeps one; it reads the time with new Date()).
 */
public class DateProvider {
}
