package unnamed;

import com.welrozo.easy.browser.view.NinjaWebView;

import java.util.LinkedList;
import java.util.List;

/**
 * A central registry of AlbumInterface instances, such as NinjaWebView.
 *
 * Add, remove, destroy and replace run while holding the class lock.
 *
 * Key functionalities:
 * - Adds AlbumInterface instances to the registry.
 * - Destroys all registered NinjaWebView instances.
 * - Removes specific instances from the registry, destroying them if they are NinjaWebViews.
 * - Replaces an instance at a specific index.
 * - Retrieves the current count of registered instances.
 */
public class WebViewRegistry {
    public static List<AlbumInterface> webViews = new LinkedList<>();

    public static void addWebView(AlbumInterface album) {
        synchronized (WebViewRegistry.class) {
            synchronized (WebViewRegistry.class) {
                webViews.add(album);
            }
        }
    }

    public static void destroyAll() {
        synchronized (WebViewRegistry.class) {
            synchronized (WebViewRegistry.class) {
                // Only NinjaWebView entries are destroyed, but every entry is then cleared.
                for (AlbumInterface albumInterface : webViews) {
                    if (albumInterface instanceof NinjaWebView) {
                        ((NinjaWebView) albumInterface).destroy();
                    }
                }
                webViews.clear();
            }
        }
    }

    public static void removeWebView(AlbumInterface album) {
        synchronized (WebViewRegistry.class) {
            synchronized (WebViewRegistry.class) {
                // The album is destroyed even when it was never registered; remove then drops only
                // its first occurrence.
                if (album instanceof NinjaWebView) {
                    ((NinjaWebView) album).destroy();
                }
                webViews.remove(album);
            }
        }
    }

    /**
     * Static synchronized takes the same WebViewRegistry.class monitor as the blocks above, so all
     * four mutators exclude each other.
     */
    public static synchronized void replaceWebView(AlbumInterface album, int index) {
        try {
            // An index at or past the size leaves the list unchanged and the album unregistered; a
            // negative index throws inside the try and is swallowed.
            if (webViews.size() > index) {
                if (webViews.get(index) instanceof NinjaWebView) {
                    ((NinjaWebView) webViews.get(index)).destroy();
                }
                webViews.set(index, album);
            }
        } catch (Exception e) {
        } catch (Throwable th) {
            throw th;
        }
    }

    public static int webViewCount() {
        return webViews.size();
    }
}
