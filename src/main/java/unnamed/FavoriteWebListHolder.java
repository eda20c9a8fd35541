/*
 * Gson type token for List<WebItem>, so the generic list type survives erasure during parsing; it
 * also holds the favorites activity.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.welrozo.easy.browser.activity.ManagerFavoriteWebActivity;
import com.welrozo.easy.browser.model.WebItem;

import java.util.List;

public class FavoriteWebListHolder extends TypeToken<List<WebItem>> {
    public final ManagerFavoriteWebActivity activity;

    public FavoriteWebListHolder(ManagerFavoriteWebActivity activity) {
        super();
        this.activity = activity;
    }
}
