/*
 * Keeps one process-wide token manager over a shared TokenStorage, and decides whether a cached
 * token entry is expired. getInstance creates the storage and then the manager on first use,
 * without locking, and returns the same manager afterwards. isExpired treats an empty token as
 * expired; any other token counts as expired once less than an hour of its lifetime is left.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class AuthTokenManager {
  public static AuthTokenManager instance;

  public final TokenStorage storage;
  /**
   * The safety margin in seconds (3600) that isExpired adds to the current time.
   */
  public static final long expirySeconds = TimeUnit.HOURS.toSeconds(1);

  /**
   * Matches a whole string that starts with 'A' followed by exactly 38 word characters or hyphens,
   * 39 characters in all.
   */
  public static final Pattern tokenPattern = Pattern.compile("\\AA[\\w-]{38}\\z");

  public AuthTokenManager(TokenStorage storage) {
    this.storage = storage;
  }

  @NonNull
  public static AuthTokenManager getInstance() {
    if (TokenStorage.instance == null) {
      TokenStorage.instance = new TokenStorage();
    }
    TokenStorage storage = TokenStorage.instance;
    if (instance == null) {
      instance = new AuthTokenManager(storage);
    }

    return instance;
  }

  public boolean isExpired(@NonNull CacheEntry entry) {
    // The entry must be a TokenEntry; any other CacheEntry makes this cast throw
    // ClassCastException.
    TokenEntry preferencesEntry = (TokenEntry) entry;

    if (TextUtils.isEmpty(preferencesEntry.token)) {
      return true;
    }
    // Example: createdAt 1000 and expiresIn 3600 give an end of 4600; at now 1100, 1100 + 3600 =
    // 4700 exceeds 4600, so the entry is expired.
    return preferencesEntry.createdAt + preferencesEntry.expiresIn < this.getCurrentTimeSeconds() + expirySeconds;
  }

  public long getCurrentTimeSeconds() {
    return TimeUnit.MILLISECONDS.toSeconds(this.getCurrentTimeMillis());
  }

  public long getCurrentTimeMillis() {
    return System.currentTimeMillis();
  }

  public static boolean containsColon(@Nullable String str) {
    return str != null && str.contains(":");
  }
}
