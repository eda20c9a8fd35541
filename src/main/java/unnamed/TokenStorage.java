/*
 * instance stays null until some caller assigns it.
 */
package unnamed;

/**
 * The clock that AuthTokenManager shares (Firebase Installations' SystemClock): one instance.
 */
public class TokenStorage {
    public static TokenStorage instance;
}
