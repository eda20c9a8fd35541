/*
 * Edits one string kept in the default SharedPreferences under the key named by R.string.fbt.
 * onCreate shows the stored value with the cursor at its end and forces the keyboard open. The
 * button saves the trimmed text, and blank input only shows a toast. onPause hides the keyboard
 * again.
 */
package com.welrozo.easy.browser.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.welrozo.easy.browser.R;

import unnamed.ToastUtil;

public class TokenActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token_layout);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        final EditText tokenInput = findViewById(R.id.tokenInput);
        final Button actionButton = findViewById(R.id.actionButton);

        final SharedPreferences
                pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to an empty string, so setSelection gets 0 when nothing is stored.
        String token = pref.getString(getString(R.string.fbt), "");
        tokenInput.setText(token);
        tokenInput.setSelection(token.length());
        tokenInput.requestFocus();
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up even though focus was set in code.
        inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only input trims to "" and is rejected, which leaves the stored value
                // unchanged.
                if (tokenInput.getText().toString().trim().isEmpty()) {
                    ToastUtil.showToastRes(TokenActivity.this, R.string.tice);
                } else {
                    // Written under the same key it was read from, so the next visit shows the
                    // trimmed value.
                    pref.edit().putString(getString(R.string.fbt), tokenInput.getText().toString().trim()).apply();
                    ToastUtil.showToastRes(TokenActivity.this, R.string.sqs);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_token, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Every menu item counts as handled; only home finishes.
        return true;
    }

    @Override
    public void onPause() {
        // The view is looked up again because it is not kept in a field. Focus is cleared before
        // the keyboard is hidden.
        View tokenInput = findViewById(R.id.tokenInput);
        tokenInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(tokenInput.getWindowToken(), 0);
        super.onPause();
    }
}
