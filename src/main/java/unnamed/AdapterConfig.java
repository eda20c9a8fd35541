package unnamed;

/**
 * The error handler a Unity SCAR adapter is made with (UnityScarAdLoader hands it on as each ad's
 * AdErrorHandler).
 */
public interface AdapterConfig extends AdErrorHandler {
}
