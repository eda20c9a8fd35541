package unnamed;

/**
 * A stored installation entry, as AuthTokenManager checks it.
 */
public class CacheEntry {
}
