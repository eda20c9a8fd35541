/*
 * Loads each asset font at most once and caches it by name. Lookups synchronize on the shared map,
 * so concurrent calls for the same name create only one Typeface. A failed load returns null and
 * stores nothing, so a later call tries again.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.SimpleArrayMap;

/**
 * Loads typefaces from the {@code fonts} folder of the assets and caches them by name.
 */

public class TypefaceCache {
    public static final SimpleArrayMap<String, Typeface> TYPEFACE_MAP =
            new SimpleArrayMap<>();

    public static Typeface getTypeface(Context context, String typefaceName) {
        synchronized(TYPEFACE_MAP) {
            if (!TYPEFACE_MAP.containsKey(typefaceName)) {
                try {
                    // The name is looked up under the fonts folder, so "Roboto.ttf" becomes
                    // "fonts/Roboto.ttf".
                    Typeface newTypeface = Typeface.createFromAsset(context.getAssets(),
                            String.format("fonts/%s", typefaceName));
                    TYPEFACE_MAP.put(typefaceName, newTypeface);
                    return newTypeface;
                } catch(RuntimeException e) {
                    return null;
                }
            }
            return TYPEFACE_MAP.get(typefaceName);
        }
    }
}
