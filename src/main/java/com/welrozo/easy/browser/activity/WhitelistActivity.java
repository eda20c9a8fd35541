/*
 * Shows and edits the domains in the WHITELIST table opened through BookmarkDbHelper. onCreate
 * reads them, sorted, into domains, and that same list backs DomainAdapter. Changing the list and
 * calling notifyDataSetChanged therefore refreshes the screen. Adding a domain checks for blanks,
 * validity and duplicates before writing through DomainBlocklist.add. The menu action empties the
 * table, DomainBlocklist's static list and the local list.
 */
package com.welrozo.easy.browser.activity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrozo.easy.browser.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.BookmarkDbHelper;
import unnamed.DomainAdapter;
import unnamed.DomainBlocklist;
import unnamed.ToastUtil;

public class WhitelistActivity extends AppCompatActivity {
    public DomainAdapter domainAdapter;
    /**
     * The same list object is handed to the adapter, so it must be changed in place and never
     * replaced.
     */
    public List<String> domains;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whitelist);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        BookmarkDbHelper dbHelper = new BookmarkDbHelper(this);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        List<String> result = new ArrayList<>();
        String[] columns = new String[]{"DOMAIN"};
        // Sorted by DOMAIN on load. Entries added later go to the top until the screen is
        // reopened.
        Cursor cursor = db.query("WHITELIST", columns, null, null, null, null, "DOMAIN");

        if (cursor != null) {
            // On an empty cursor moveToFirst leaves it after the last row, so the loop does not
            // run.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                result.add(cursor.getString(0));
                cursor.moveToNext();
            }
            cursor.close();
        }
        this.domains = result;
        dbHelper.close();

        ListView listView = findViewById(R.id.list_view);
        View emptyView = findViewById(R.id.empty_view);
        listView.setEmptyView(emptyView);
        domainAdapter = new DomainAdapter(this, R.layout.row_whitelist, domains);
        listView.setAdapter(domainAdapter);
        domainAdapter.notifyDataSetChanged();

        final EditText editText = findViewById(R.id.domain_edit);
        editText.requestFocus();
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        Button addDomain = findViewById(R.id.add_domain);
        addDomain.setOnClickListener(new View.OnClickListener() {
            // Holds the input field so the listener can pass it to addDomain.
            private final EditText domainInput = editText;

            @Override
            public void onClick(View view) {
                addDomain(this.domainInput);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_whitelist, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_unblock_all:
                DomainBlocklist blocklist = new DomainBlocklist(this);
                synchronized (blocklist) {
                    // Clear the stored whitelist and its in-memory copy
                    BookmarkDbHelper dbHelper = new BookmarkDbHelper(blocklist.context);
                    dbHelper.getWritableDatabase().execSQL("DELETE FROM WHITELIST");
                    dbHelper.close();
                    // The static in-memory list is emptied as well as the table, so both stay in
                    // step.
                    DomainBlocklist.domains.clear();
                }
                // The adapter shares this list, so clearing it plus the notify empties the view
                // and shows the empty view.
                this.domains.clear();
                this.domainAdapter.notifyDataSetChanged();
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return true;
        }
    }

    /**
     * Checks run in order: an empty entry, then an invalid domain, then one already in the table,
     * each with its own toast. For example, "  Example.org " is trimmed to "Example.org" before
     * every check and before it is stored.
     */
    public void addDomain(EditText editText) {
        String domain = editText.getText().toString().trim();
        if (domain.isEmpty()) {
            ToastUtil.showToastRes(this, R.string.tice);
        } else if (!AppUtils.isValidDomain(domain)) {
            ToastUtil.showToastRes(WhitelistActivity.this, R.string.inv);
        } else {
            BookmarkDbHelper dbHelper = new BookmarkDbHelper(this);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            boolean exists = false;
            Cursor cursor;
            // domain is already trimmed and non-empty here, so only the query result decides this
            // test.
            if (!domain.trim().isEmpty() &&
                    (cursor = db.query("WHITELIST", new String[]{"DOMAIN"},
                            "DOMAIN=?", new String[]{domain.trim()}, null, null, null))
                            != null) {
                // moveToFirst is true exactly when a matching row exists.
                exists = cursor.moveToFirst();
                cursor.close();
            }
            if (exists) {
                ToastUtil.showToastRes(this, R.string.errorDomained);
            } else {
                DomainBlocklist blockList = new DomainBlocklist(this);
                // The row is written by DomainBlocklist. The database opened here is used only for
                // the duplicate query.
                blockList.add(domain.trim());

                // Inserting at index 0 shows the new domain at the top of the list at once.
                this.domains.add(0, domain.trim());
                this.domainAdapter.notifyDataSetChanged();
                ToastUtil.showToastRes(WhitelistActivity.this, R.string.dsA);
            }
            // The helper is closed in both branches, duplicate or not.
            dbHelper.close();
        }
    }

    @Override
    public void onPause() {
        // Clears focus and hides the keyboard that onCreate forced open.
        View editText = findViewById(R.id.domain_edit);
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        super.onPause();
    }
}
