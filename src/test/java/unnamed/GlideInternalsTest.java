/*
 * Checks two Glide-derived pieces. One is an LRU memory cache that hands evicted entries to a
 * listener. The other is a URL key whose equality, hash and disk-cache digest agree whether it is
 * built from text or from a URL.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class GlideInternalsTest {

    @Test
    public void theMemoryCacheHandsItsEldestEntryToTheListener() {
        LruResourceCache cache = new LruResourceCache(2);
        List<Resource<?>> removed = new ArrayList<>();
        cache.setResourceRemovedListener(removed::add);
        FileResource a = new FileResource(new File("a"));
        FileResource b = new FileResource(new File("b"));
        cache.put(new GlideUrl("http://example.com/a"), a);
        cache.put(new GlideUrl("http://example.com/b"), b);
        // Reading a makes it the most recent entry, so putting c evicts b as the least recently
        // used.
        cache.get(new GlideUrl("http://example.com/a"));
        cache.put(new GlideUrl("http://example.com/c"), new FileResource(new File("c")));

        assertEquals(Collections.singletonList(b), removed);
        // b was already evicted, so removing it returns null. Removing a explicitly returns it
        // without calling the listener, so the list still holds one entry.
        assertNull(cache.remove(new GlideUrl("http://example.com/b")));
        assertSame(a, cache.remove(new GlideUrl("http://example.com/a")));
        assertEquals(1, removed.size());
    }

    @Test
    public void aUrlKeyIsTheSameFromTextAndFromAUrl() throws Exception {
        GlideUrl fromText = new GlideUrl("http://example.com/a b.png");
        GlideUrl fromUrl = new GlideUrl(new URL("http://example.com/a b.png"));
        // Uses separate digests so that the bytes each key writes can be compared.
        MessageDigest textDigest = MessageDigest.getInstance("SHA-256");
        MessageDigest urlDigest = MessageDigest.getInstance("SHA-256");
        fromText.updateDiskCacheKey(textDigest);
        fromUrl.updateDiskCacheKey(urlDigest);

        assertEquals(fromText, fromUrl);
        assertEquals(fromText.hashCode(), fromUrl.hashCode());
        assertArrayEquals(textDigest.digest(), urlDigest.digest());
        // The space in the path is percent-encoded in the safe form.
        assertEquals("http://example.com/a%20b.png", fromText.getSafeUrl());
    }
}
