/*
 * Shows a pattern-locked list of private sites read from the PRIVATESITE table, newest first, and
 * sends taps on an entry to opening, editing or deleting it. onCreate loads the rows into a list
 * that the adapter also displays, then wires the lock view. Its listener either checks a drawn
 * pattern against the one stored under "privatesite" in the "setting" preferences, or runs a
 * two-step enter-and-confirm setup through pendingPattern. onCreateOptionsMenu stores the menu
 * that the unlock path later changes, so it must have run before a correct pattern is detected.
 * Opening a site only writes its URL into SearchSuggestions static fields and finishes this
 * screen.
 */
package com.welrozo.easy.browser.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amnix.materiallockview.MaterialLockView;
import com.welrozo.easy.browser.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BookmarkDbHelper;
import unnamed.ConfirmClickListener2;
import unnamed.DownloadItem2;
import unnamed.PrivateSiteAdapter;
import unnamed.PrivateSiteClickListener;
import unnamed.SearchSuggestions;
import unnamed.StringUtils;
import unnamed.ToastUtil;

public class PrivateSiteActivity extends AppCompatActivity {
    public RelativeLayout lockLayout;
    public RelativeLayout contentLayout;
    /**
     * Same list instance the adapter shows, so click positions index into it directly and
     * deleteSite can remove from it and then notify the adapter.
     */
    public List<DownloadItem2> sites;
    public PrivateSiteAdapter adapter;
    public MaterialLockView lockView;
    /**
     * Holds the stored pattern, but the lock listener also overwrites it with in-progress text and
     * cell-state strings; onPatternDetected reloads it from preferences before comparing.
     */
    public String savedPattern;
    /**
     * First pattern drawn during setup, awaiting a matching second drawing; null when no setup is
     * in progress or after a mismatch.
     */
    public String pendingPattern;
    public TextView hintText;
    public Menu menu;
    /**
     * Value under "passwordsecrect"; non-null means a secret answer exists, which allows
     * openSecretQuestion and hides menu item 1.
     */
    public String secretPassword;
    public void openSecretQuestion(View view) {
        // Without a saved secret answer the user only gets a toast and stays on this screen.
        if (secretPassword != null) {
            finish();
            startActivity(new Intent(getApplicationContext(), SecretQuestionActivity.class));
        } else {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.pri_login_sc));
        }
    }
    public void addPrivateSite(View view) {
        Intent intent = new Intent(getApplicationContext(), AddPrivateSiteActivity.class);
        startActivity(intent);
        // Finishes after launching, so the add screen replaces this one.
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.private_site));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.private_sites);
        Context context = getApplicationContext();
        BookmarkDbHelper mDbHelper = new BookmarkDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        List<DownloadItem2> sites = new ArrayList<>();
        // Column order TITLE, URL, TIME matches the getString(0), getString(1), getLong(2) reads
        // below; "TIME desc" puts the largest time first.
        Cursor data = db.query("PRIVATESITE", new String[]{"TITLE", "URL", "TIME"}, null, null, null, null, "TIME desc");
        if (data != null) {
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // runs zero times and sites stays empty.
            data.moveToFirst();
            while (!data.isAfterLast()) {
                DownloadItem2 site = new DownloadItem2();
                site.title = data.getString(0);
                site.url = data.getString(1);
                site.time = data.getLong(2);
                sites.add(site);
                data.moveToNext();
            }
            data.close();
        }
        this.sites = sites;
        mDbHelper.close();
        TextView emptyView = findViewById(R.id.emptysites);
        ListView siteList = findViewById(R.id.listsite);
        adapter = new PrivateSiteAdapter(getApplicationContext(), R.layout.private_item, sites);
        siteList.setAdapter(adapter);
        siteList.setOnItemClickListener((parent, view, position, id) -> openSite(position));
        siteList.setOnItemLongClickListener((parent, view, position, id) -> showSiteOptions(position));
        // The list is switched to visible only when at least one row was loaded.
        if (sites.size() != 0) {
            emptyView.setVisibility(View.GONE);
            siteList.setVisibility(View.VISIBLE);
        }
        lockLayout = findViewById(R.id.lockLayout);
        contentLayout = findViewById(R.id.contentLayout);
        hintText = findViewById(R.id.hintText);
        if (getIntent().getExtras() != null) {
            boolean check = getIntent().getExtras().getBoolean("check");
            // A true "check" extra shows the content at once, with no pattern drawn.
            if (check) {
                lockLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }
        }
        Button addButton = findViewById(R.id.addsite);
        addButton.setOnClickListener(this::addPrivateSite);
        TextView secretQuestionBtn = findViewById(R.id.secretQuestionBtn);
        secretQuestionBtn.setOnClickListener(this::openSecretQuestion);
        SharedPreferences setting = getSharedPreferences("setting", MODE_PRIVATE);
        savedPattern = setting.getString("privatesite", null);
        secretPassword = setting.getString("passwordsecrect", null);
        // An existing pattern changes the hint from setup wording to unlock wording.
        if (savedPattern != null) {
            hintText.setText(R.string.ds_mes6);
        }
        lockView = findViewById(R.id.lockView);
        lockView.setOnPatternListener(new MaterialLockView.OnPatternListener() {
            @Override
            public void onPatternCellAdded(List<MaterialLockView.Cell> pattern, String patternText) {
                // Overwritten again before use, because onPatternDetected rereads the stored
                // pattern.
                savedPattern = patternText;
            }

            // Pattern finished: unlock with the saved pattern, or enter and confirm a new one
            @Override
            public void onPatternDetected(List<MaterialLockView.Cell> pattern, String patternText) {
                SharedPreferences settings = getSharedPreferences("setting", MODE_PRIVATE);
                savedPattern = settings.getString("privatesite", null);
                // Once a pattern is stored, every detection is an unlock attempt; the setup
                // branches below run only while none is stored.
                if (savedPattern != null) {
                    if (patternText.equals(savedPattern)) {
                        lockView.setDisplayMode(MaterialLockView.DisplayMode.Correct);
                        lockLayout.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        // Relies on menu having been set by onCreateOptionsMenu and holding at
                        // least two items.
                        menu.getItem(0).setVisible(true);
                        if (secretPassword != null) {
                            menu.getItem(1).setVisible(false);
                        }
                    } else {
                        lockView.setDisplayMode(MaterialLockView.DisplayMode.Wrong);
                        lockView.clearPattern();
                    }
                } else if (pendingPattern == null && patternText.length() < 4) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(PrivateSiteActivity.this);
                    builder.content(R.string.ds_mes8);
                    builder.positiveText(getString(R.string.ok));
                    builder.show();
                } else if (savedPattern == null && pendingPattern == null) {
                    // The first accepted drawing is kept, and the hint asks for it again.
                    pendingPattern = patternText;
                    hintText.setText(R.string.ds_mes7);
                    lockView.clearPattern();
                } else if (savedPattern == null && pendingPattern != null) {
                    // The confirmation needs no length check of its own: it must equal
                    // pendingPattern, which already passed the minimum.
                    if (pendingPattern.equals(patternText)) {
                        SharedPreferences settings2 = getSharedPreferences("setting", MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings2.edit();
                        editor.putString("privatesite", patternText);
                        // apply writes asynchronously; later reads through SharedPreferences in
                        // this process still see the new value.
                        editor.apply();
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(PrivateSiteActivity.this);
                        builder.content(R.string.ds_mes13);
                        builder.positiveText(getString(R.string.ok));
                        builder.show();
                        startActivity(new Intent(getApplicationContext(), SecretQuestionActivity.class));
                        finish();
                    } else {
                        // On a mismatch the pending pattern is dropped, so the user must enter
                        // both drawings again.
                        pendingPattern = null;
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(PrivateSiteActivity.this);
                        builder.content(R.string.ds_mes12);
                        builder.positiveText(getString(R.string.ok));
                        builder.show();
                        hintText.setText(R.string.ds_mes8);
                        lockView.clearPattern();
                    }
                }
            }

            @Override
            public void onPatternStart() {
                // Stores the cell states as text; this value never reaches the comparison, because
                // detection reloads the stored pattern first.
                savedPattern = Arrays.deepToString(lockView.getCellStates());
            }

            @Override
            public void onPatternCleared() {
                savedPattern = Arrays.deepToString(lockView.getCellStates());
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.private_site_menu, menu);
        this.menu = menu;
        // Without extras both items stay hidden. With "check" true, item 0 is shown and item 1 is
        // hidden if a secret answer exists. With extras but "check" false, the items are left as
        // inflated.
        if (getIntent().getExtras() == null) {
            menu.getItem(0).setVisible(false);
            menu.getItem(1).setVisible(false);
        } else {
            boolean check = getIntent().getExtras().getBoolean("check");
            if (check) {
                menu.getItem(0).setVisible(true);
                SharedPreferences setting = getSharedPreferences("setting", MODE_PRIVATE);
                String password = setting.getString("passwordsecrect", null);
                if (password != null) {
                    menu.getItem(1).setVisible(false);
                }
            }
        }
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.changepassword:
                startActivity(new Intent(getApplicationContext(), ChangePassWordPrivateSiteActivity.class));
                return true;
            // No return here, so this case falls out of the switch to the final return; every item
            // is reported as handled.
            case R.id.addpassword:
                startActivity(new Intent(getApplicationContext(), SecretQuestionActivity.class));
        }
        return true;
    }
    public boolean showSiteOptions(final int position) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(sites.get(position).title);
        builder.content(sites.get(position).url);
        builder.positiveText(getString(R.string.delete));
        builder.negativeText(getString(R.string.editar));
        builder.neutralText(getString(R.string.cancel));
        // Delete goes to ConfirmClickListener2, which is given the dialog so that deleteSite can
        // cancel it; edit goes to PrivateSiteClickListener with the same position.
        MaterialDialog siteDialog = builder.show();
        siteDialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new ConfirmClickListener2(PrivateSiteActivity.this, position, siteDialog));
        siteDialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new PrivateSiteClickListener(PrivateSiteActivity.this, position));
        // Returning true consumes the long press, so the item click does not also open the site.
        return true;
    }
    /** The "edit" button of a site's dialog. */
    public void onItemClick(int position) {
        editSite(position);
    }
    public void editSite(int index) {
        Intent intent = new Intent(getApplicationContext(), NewPrivateSiteActivity.class);
        // Title, URL and time are passed on; time is the value that deleteSite uses to identify a
        // row.
        intent.putExtra("title", sites.get(index).title);
        intent.putExtra("url", sites.get(index).url);
        intent.putExtra("time", sites.get(index).time);
        // finish before startActivity still launches the new screen; this one is just not kept
        // behind it.
        finish();
        startActivity(intent);
    }
    public void deleteSite(int index, MaterialDialog siteDialog) {
        Context context = getApplicationContext();
        BookmarkDbHelper mDbHelper = new BookmarkDbHelper(context);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        DownloadItem2 item = sites.get(index);
        // Rows are matched by TIME only, so every row sharing that time is deleted; for example,
        // time 1700 gives "DELETE FROM PRIVATESITE WHERE TIME = 1700". A time of 0 or less skips
        // the SQL, but the entry is still removed from the list below.
        if (item != null && item.time > 0) {
            String deleteQuery = StringUtils.createBuilder("DELETE FROM PRIVATESITE WHERE TIME = ").append(item.time).toString();
            db.execSQL(deleteQuery);
        }
        mDbHelper.close();
        // Removing from the shared list after the database step keeps later positions aligned with
        // what the adapter shows.
        sites.remove(index);
        siteDialog.cancel();
        adapter.notifyDataSetChanged();
    }
    public void openSite(int position) {
        // The new-tab load is left to whatever reads these static flags once this screen finishes.
        SearchSuggestions.pendingUrl = sites.get(position).url;
        SearchSuggestions.loadPendingUrl = true;
        SearchSuggestions.pendingUrlInNewTab = true;
        finish();
    }
}
