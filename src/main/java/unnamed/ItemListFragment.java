/*
 * Shows the bookmarks read from BookmarkDatabase in a list, or an empty-state message when there
 * are none. onCreate stores the host activity and onCreateView loads the bookmarks into the items
 * field. A tap on a row passes its position to onItemSelected, which finishes the activity and
 * leaves the chosen URL in the SearchSuggestions fields.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

public class ItemListFragment extends Fragment {
	public Activity activity;
	public List<DownloadItem2> items;

	/**
	 * The position equals an index into items because the adapter is built over that same list.
	 */
	public void onItemSelected(int index) {
		activity.finish();
		SearchSuggestions.loadSelectedUrl = 1;
		SearchSuggestions.selectedUrl = items.get(index).url;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.item_list, container, false);
		final ListView list = view.findViewById(R.id.myList);
		final TextView emptyView = view.findViewById(R.id.emptyElement);
		BookmarkDatabase db = new BookmarkDatabase(activity);
		db.open(false);
		items = db.getBookmarks();
		// The bookmarks are already copied into items, so the helper can be closed before the list
		// is shown.
		db.helper.close();
		if (items.size() == 0) {
			list.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText(R.string.not_bookmark);
		} else {
			ArrayAdapter<DownloadItem2> adapter = new TimeItemAdapter(activity, R.layout.time_item, items);
			list.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public final void onItemClick(AdapterView parent, View view, int position, long id) {
					onItemSelected(position);
				}
			});
		}
		// Installed even when the list is hidden because there are no bookmarks.
		list.setOnItemLongClickListener(Listeners.itemLongClickListener);
		return view;
	}

	public static boolean isAvailable() {
		return true;
	}
}
