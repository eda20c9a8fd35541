/*
 * Builds the suggestion list from local history and then from remote suggestions.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions for what is typed in the address bar: visited pages whose title or address holds it,
 * then the suggestion server's searches.
 */
public class SuggestionFetcher {

    public static List<DownloadItem2> fetch(String query) throws Throwable {
        List<DownloadItem2> suggestions = new ArrayList<>();
        BookmarkDatabase db = new BookmarkDatabase(AppComponents.appContext());
        db.open(false);
        for (DownloadItem2 item : db.getHistory()) {
            // Case-sensitive substring match on either field; an empty query matches every history
            // entry.
            if (item.url.contains(query) || item.title.contains(query)) {
                suggestions.add(item);
            }
        }
        // Closed before the remote lookup, so the database is not held open while it runs.
        db.helper.close();
        // History matches come first and server results after, with no duplicates removed.
        suggestions.addAll(SearchSuggestions.fetchSuggestions(query));
        return suggestions;
    }
}
