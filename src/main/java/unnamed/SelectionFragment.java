/*
 * Lets the user pick one item from a list and save it as a private site. Tapping a row stores that
 * item as the selection. The submit button then opens BookmarkDatabase, inserts the item unless it
 * is already a private site, shows a toast for each outcome and closes the database.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SelectionFragment extends Fragment {
    //region fields
    public List<DownloadItem2> items;
    /**
     * Null until a row is tapped; each tap replaces it, so the last tap wins.
     */
    public DownloadItem2 selected;
    //endregion

    //region constructors
    public SelectionFragment(){
        // Recreated by the system: an empty list until the activity gives the tab its list again.
        this.items = new ArrayList<>();
    }
    public SelectionFragment(List<DownloadItem2> items){
        this.items = items;
    }
    //endregion

    //region public methods
    public void selectItem(int index){
        // The index is the row position, which matches the list because the adapter is given these
        // same items.
        this.selected = this.items.get(index);
    }
    public void submitSelection(){
        // A fresh connection is opened for every submit and closed at the end, also when nothing
        // was selected.
        BookmarkDatabase db = new BookmarkDatabase(getContext());
        db.open(true);
        if( this.selected == null)
            ToastUtil.showToastRes(getContext(), R.string.pick_site);
        else if( !db.isPrivateSite(this.selected) ){
            db.insertPrivateSite(this.selected);
            ToastUtil.showToastRes(getContext(), R.string.site_added);
        }else{
            ToastUtil.showToastRes(getContext(), R.string.site_exists);
        }
        db.database.close();
    }
    //endregion

    //region override methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_select_site, container, false);

        // Set up the listView

        ListView list = view.findViewById(R.id.recent_tab_list);
        list.setAdapter(new TimeItemAdapter(getContext(), R.layout.time_item, this.items));

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });

        Button btnSubmit = view.findViewById(R.id.submit_button);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitSelection();
            }
        });

        return view;
    }
    //endregion
}
