/*
 * Shows bookmarks and history as two tabs in a ViewPager: ItemListFragment at position 0 and
 * HistoryFragment at position 1. An intent extra "flag" of 0 opens the bookmarks tab, and any
 * other value opens history. A page-change listener sets the action bar title to match the
 * selected page, and the Up button closes the activity.
 */
package com.welrozo.easy.browser.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welrozo.easy.browser.R;

import java.util.Objects;

import unnamed.HistoryFragment;
import unnamed.ItemListFragment;

public class HistoryBookmarksActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark_history);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Set before any page is shown and left in place until the user changes pages.
            getSupportActionBar().setTitle("History");
        }

        int flag = getIntent().getIntExtra("flag", 0);

        TabLayout tabLayout = findViewById(R.id.tabs);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new HistoryBookmarkPagerAdapter(getSupportFragmentManager()));
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate either
        // fragment.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);

        if (flag == 0)
            viewPager.setCurrentItem(0);
        else
            viewPager.setCurrentItem(1);

        // Added after setCurrentItem, so the starting page does not pass through onPageSelected
        // and does not change the title.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        getSupportActionBar().setTitle(R.string.set_bookmark_title);
                    }
                } else if (position == 1) {
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        getSupportActionBar().setTitle(R.string.set_history_title);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // setupWithViewPager builds one tab per page from the adapter, which gives no page titles,
        // so the labels are set here afterwards; the tabs are there because getCount returns 2.
        Objects.requireNonNull(tabLayout.getTabAt(0)).setText(R.string.set_bookmark_title);
        Objects.requireNonNull(tabLayout.getTabAt(1)).setText(R.string.set_history_title);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, so each
     * call builds a new instance.
     */
    public class HistoryBookmarkPagerAdapter extends FragmentPagerAdapter {

        public HistoryBookmarkPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0)

                return new ItemListFragment();

            else if (position == 1)

                return new HistoryFragment();

            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
