/*
 * On click, copies the tapped suggestion's URL into the browser's address field as HTML-built text
 * and moves the cursor to its end. It then runs the query and input updates and hides the
 * suggestion list.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.welrozo.easy.browser.activity.BrowserActivity;

public class SuggestionClickListener implements View.OnClickListener {

    public final SuggestionAdapter adapter;
    public final int position, index;

    public SuggestionClickListener(SuggestionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
        // index always equals position; the click reads the item by index.
        this.index = this.position;
    }

    @Override
    public final void onClick(View v) {
        BrowserActivity activity = adapter.activity;
        DownloadItem2 item = adapter.items.get(index);
        String url = item.url;
        activity.urlInput.setText(Html.fromHtml(AppUtils.toHtml(url)), TextView.BufferType.SPANNABLE);
        activity.urlInput.setSelection(url.length());
        activity.onQueryChanged(url);
        activity.updateInputView(activity.urlInput);
        activity.suggestionContainer.setVisibility(View.GONE);
    }
}
