/*
 * Runs one suggestion lookup in three AsyncTask stages over lists owned by the BrowserActivity.
 * onPreExecute creates or empties the lists on the UI thread. doInBackground puts fetched results
 * into newSuggestions on a worker thread. onPostExecute copies them into the shown lists and sets
 * the view's visibility.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.welrozo.easy.browser.activity.BrowserActivity;

import java.util.ArrayList;

/**
 * Fetches search suggestions for a query and shows them in the browser.
 */
public class SuggestionLoadTask extends AsyncTask<String, String, Void> {

    public final BrowserActivity activity;

    public SuggestionLoadTask(BrowserActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (activity.newSuggestions == null) {
            activity.newSuggestions = new ArrayList<DownloadItem2>();
        } else {
            activity.newSuggestions.clear();
        }
        // Only suggestions is checked, but allSuggestions is created and cleared with it, so the
        // two are expected to exist together.
        if (activity.suggestions == null) {
            activity.allSuggestions = new ArrayList<DownloadItem2>();
            activity.suggestions = new ArrayList<DownloadItem2>();
        } else {
            activity.suggestions.clear();
            activity.allSuggestions.clear();
        }
    }

    @Override
    public Void doInBackground(String... strings) {
        // A null or empty query, or any error from the fetch, leaves newSuggestions empty, so
        // onPostExecute hides the view.
        if (strings[0] != null && !strings[0].isEmpty()) {
            try {
                // Inserting at index 0 puts results at the front; onPreExecute emptied the list,
                // so they are its whole content.
                activity.newSuggestions.addAll(0, SuggestionFetcher.fetch(strings[0]));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void unused) {
        super.onPostExecute(unused);
        try {
            // The shown lists take the fetched suggestions here, on the UI thread, in place of
            // what an earlier lookup put there.
            activity.suggestions.clear();
            activity.allSuggestions.clear();
            if (activity.newSuggestions.size() > 0) {
                activity.suggestions.addAll(activity.newSuggestions);
                activity.allSuggestions.addAll(activity.newSuggestions);
            }
            if (activity.suggestions != null && activity.suggestions.size() > 0) {
                activity.suggestions.size();
                Log.e("SUG__", "" + activity.allSuggestions.size());
                activity.suggestionView.setVisibility(View.VISIBLE);
                activity.suggestionAdapter.notifyDataSetChanged();
                activity.suggestionView.setVisibility(View.VISIBLE);
                activity.suggestionAdapter.notifyDataSetChanged();
            } else {
                activity.suggestionView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.suggestionView.setVisibility(View.GONE);
        }
    }
}
