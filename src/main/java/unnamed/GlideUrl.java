/*
 * Identifies an image URL for Glide's caches, built from either a URL object or a non-empty
 * string. The text that was given is the cache key string, which drives updateDiskCacheKey,
 * equals, hashCode and toString. getSafeUrl separately percent-encodes that text for requests.
 * Derived values are computed on first use and kept in fields, so later calls reuse them.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URL;
import java.security.MessageDigest;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

public class GlideUrl implements Key {
    /**
     * Compared in equals and mixed into hashCode, so two keys with equal URL text but different
     * headers are different keys.
     */
    public final HeadersProvider headers;
    @Nullable
    public final URL url;
    @Nullable
    public final String stringUrl;
    /**
     * Encoded key string, filled on the first updateDiskCacheKey. A race between threads only repeats
     * the same encoding.
     */
    @Nullable
    public volatile byte[] cacheKeyBytes;

    /**
     * Zero means not yet computed; a key whose real hash is zero is recomputed on every call.
     */
    public int hashCodeValue;

    /**
     * Encoded text kept by getSafeUrl; null or empty means it has not been built yet.
     */
    @Nullable
    public String safeUrl;
    @Nullable
    public URL parsedUrl;

    public GlideUrl(URL url) {
        HeadersProvider headers = HeadersProvider.DEFAULT;
        Preconditions.checkNotNull(url, "Argument must not be null");
        this.url = url;
        this.stringUrl = null;
        Preconditions.checkNotNull(headers, "Argument must not be null");
        this.headers = headers;
    }

    public GlideUrl(String stringUrl) {
        HeadersProvider headers = HeadersProvider.DEFAULT;
        this.url = null;
        // Null or empty strings are rejected here, so a key built from a string always has
        // non-empty key text.
        if (TextUtils.isEmpty(stringUrl)) throw new IllegalArgumentException("Must not be null or empty");
        this.stringUrl = stringUrl;
        Preconditions.checkNotNull(headers, "Argument must not be null");
        this.headers = headers;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        if (cacheKeyBytes == null) {
            cacheKeyBytes = getCacheKeyString().getBytes(CHARSET);
        }
        messageDigest.update(cacheKeyBytes);
    }

    public String getCacheKeyString() {
        String tmp = stringUrl;
        if (tmp == null) {
            URL tmpUrl = url;
            Preconditions.checkNotNull(tmpUrl, "Argument must not be null");
            tmp = tmpUrl.toString();
        }
        return tmp;
    }

    public final String getSafeUrl() {
        if (TextUtils.isEmpty(safeUrl)) {
            String unsafeStringUrl = stringUrl;
            if (TextUtils.isEmpty(unsafeStringUrl)) {
                URL tmp = url;
                Preconditions.checkNotNull(tmp, "Argument must not be null");
                unsafeStringUrl = tmp.toString();
            }
            // Uri.encode keeps letters, digits and the listed characters and percent-encodes the
            // rest; because % is listed, text that is already encoded is not encoded twice, e.g. a
            // space becomes %20 while an existing %20 stays %20.
            safeUrl = Uri.encode(unsafeStringUrl, "@#&=*+-_.,:!?()/~\'%;$");
        }
        return safeUrl;
    }


    @Override
    public boolean equals(Object o) {
        if (o instanceof GlideUrl) {
            GlideUrl other = (GlideUrl) o;
            return getCacheKeyString().equals(other.getCacheKeyString()) && this.headers.equals(other.headers);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        if (this.hashCodeValue == 0) {
            this.hashCodeValue = this.getCacheKeyString().hashCode();
            this.hashCodeValue = 31 * this.hashCodeValue + this.headers.hashCode();
        }

        return this.hashCodeValue;
    }

    @Override
    public String toString() {
        return this.getCacheKeyString();
    }
}
