/*
 * The fields start at null and zero until a caller sets them.
 */
package unnamed;

/**
 * An installation entry with its auth token: when it was created and for how many seconds it lasts.
 */
public class TokenEntry extends CacheEntry {
    public String token;
    public long createdAt;
    public long expiresIn;
}
