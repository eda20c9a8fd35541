/*
 * Lets the user pick a site to add from two tabbed lists, bookmarks and history, which are both
 * read once from BookmarkDatabase in onCreate. Each tab selection replaces the container's
 * fragment with a new fragment built over the matching list. Back and the up button both finish
 * this screen and reopen PrivateSiteActivity with the extra "check" set to true. The menu's
 * new-site item opens NewPrivateSiteActivity instead.
 */
package com.welrozo.easy.browser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.safedk.android.utils.Logger;
import com.welrozo.easy.browser.R;

import java.util.List;

import unnamed.BookmarkDatabase;
import unnamed.DownloadItem2;
import unnamed.SelectionFragment;
import unnamed.SitesFragment;

public class AddPrivateSiteActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    /**
     * Both lists are loaded once in onCreate, and each fragment created on tab selection receives
     * the same list objects.
     */
    public List<DownloadItem2> historySites;
    public List<DownloadItem2> bookmarkSites;


    @Override
    public void onBackPressed() {
        // After the default back handling, this screen reopens PrivateSiteActivity in the same way
        // the up button does.
        super.onBackPressed();

        finish();
        Intent i = new Intent(getApplicationContext(), PrivateSiteActivity.class);
        i.putExtra("check", true);
        // The intent was built with the application context, but it is started from this activity,
        // which has already been told to finish.
        safeStartActivity(this, i);
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actitity_private_site_add_fragment);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.addnew));

        }
        // Both reads happen before the handle is closed at the end of this block, and the database
        // is not used again afterwards.
        BookmarkDatabase bookmarkDatabase = new BookmarkDatabase(getApplicationContext());
        bookmarkDatabase.open(false);
        historySites = bookmarkDatabase.getHistory();
        bookmarkSites = bookmarkDatabase.getBookmarks();
        bookmarkDatabase.database.close();
        tabLayout = findViewById(R.id.tab_add_site);
        // The tab order fixes the positions the switch relies on: tab 0 holds bookmarks and tab 1
        // holds history.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.bookmark_title));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.history_title));
        // These calls set the same labels again that were given when the tabs were created.
        tabLayout.getTabAt(0).setText(R.string.bookmark_title);
        tabLayout.getTabAt(1).setText(R.string.history_title);
        // Position 0 gets bookmarkSites, read from getBookmarks, in a SitesFragment. Position 1
        // gets historySites, read from getHistory, in a SelectionFragment.
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A fresh fragment is built on every selection, and replace removes the one that
                // was in container_add_site.
                switch (tab.getPosition()) {
                    case 0: {
                        SitesFragment sitesFragment = new SitesFragment(bookmarkSites);

                        FragmentTransaction transaction = AddPrivateSiteActivity.this.getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.container_add_site, sitesFragment);
                        transaction.commit();
                        break;
                    }
                    case 1: {
                        SelectionFragment selectionFragment = new SelectionFragment(historySites);

                        FragmentTransaction transaction = AddPrivateSiteActivity.this.getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.container_add_site, selectionFragment);
                        transaction.commit();
                        break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting a tab does nothing, so its current fragment and its state stay in place.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabListener);
        // The first tab was selected when it was added, before the listener: it gets its list now.
        tabListener.onTabSelected(tabLayout.getTabAt(0));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_tab_add_site, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up leaves this screen the same way back does.
        if (id == android.R.id.home) {
            finish();
            Intent i = new Intent(getApplicationContext(), PrivateSiteActivity.class);
            i.putExtra("check", true);
            safeStartActivity(this, i);
        } else if (id == R.id.new_site) {
            finish();
            Intent i = new Intent(getApplicationContext(), NewPrivateSiteActivity.class);
            safeStartActivity(this, i);
        }
        // Every item reports as handled, including unknown ids, so the superclass never sees any
        // of them.
        return true;
    }

    // Logs the call and starts the activity only for a non-null intent.
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
