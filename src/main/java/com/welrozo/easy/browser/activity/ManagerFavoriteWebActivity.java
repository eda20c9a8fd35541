/*
 * Lists saved favorite web pages. onCreate reads the JSON string stored under the webpage
 * preference key and parses it with Gson into the static webItems list, using the type supplied by
 * FavoriteWebListHolder. It then drops the last two entries and shows the rest through
 * WebItemAdapter. Pressing back opens BrowserActivity.
 */
package com.welrozo.easy.browser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.safedk.android.utils.Logger;
import com.welrozo.easy.browser.R;
import com.welrozo.easy.browser.model.WebItem;

import java.lang.reflect.Type;
import java.util.ArrayList;

import unnamed.AppPrefs;
import unnamed.FavoriteWebListHolder;
import unnamed.WebItemAdapter;

public class ManagerFavoriteWebActivity extends AppCompatActivity {

    public AppPrefs preferenceHelper;
    /**
     * Static, so the list is shared by every instance and is replaced on each onCreate.
     */
    public static ArrayList<WebItem> webItems;
    public Gson gson = new Gson();

    @Override
    public void onBackPressed() {
        // BrowserActivity is started explicitly after the default back handling instead of relying
        // on the back stack.
        super.onBackPressed();
        safeStartActivity(this, new Intent(getApplicationContext(), BrowserActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_favorite_web);
        preferenceHelper = new AppPrefs(getApplicationContext());
        String json = preferenceHelper.prefs.getString("webpage", "");
        Type type = new FavoriteWebListHolder(this).getType();
        // An empty preference means nothing has been saved yet, which gives an empty list.
        if (json.equals("")) {
            webItems = new ArrayList<>();
        } else {
            webItems = gson.fromJson(json, type);
        }
        // The two trailing entries are removed whenever the list is non-empty. Example: five
        // stored items show three.
        if (webItems.size() != 0) {
            webItems.remove(webItems.size() - 1);
            webItems.remove(webItems.size() - 1);
        }
        ListView listView = findViewById(R.id.listView);
        WebItemAdapter adapter = new WebItemAdapter(getApplicationContext(), R.layout.web_item, webItems);
        listView.setAdapter(adapter);
    }

    // Logs the call and starts the activity; a null intent is ignored.
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
