/*
 * Hosts SettingsFragment2 as the whole screen and receives the results of the pickers the fragment
 * starts. A picked Uri goes to ImportDomainsTask or ImportBackupTask. Request code 260 carries a
 * DB_CHANGE flag back into the fragment. The back key and the home button both finish the screen.
 */
package com.welrozo.easy.browser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.welrozo.easy.browser.R;

import unnamed.ImportBackupTask;
import unnamed.ImportDomainsTask;
import unnamed.SettingsFragment2;
import unnamed.ToastUtil;

public class SettingActivity extends AppCompatActivity {

    /**
     * Set in onCreate and kept so onActivityResult can pass results to the fragment.
     */
    public SettingsFragment2 settingsFragment;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 256 imports a domain list and 259 a bookmarks backup (as SettingsFragment2 asks for
        // them), each read from the picked Uri. A cancelled or empty pick shows a toast instead.
        if (requestCode == 256) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                new ImportDomainsTask(
                        settingsFragment, data.getData()).execute(new Void[0]);
            } else {
                ToastUtil.showToastRes(this, R.string.nfs);
            }
        } else if(requestCode == 259){
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                new ImportBackupTask(this.settingsFragment, data.getData()).execute(new Void[0]);
            } else {
                ToastUtil.showToastRes(this, R.string.ime);
                return;
            }
        } else if (requestCode == 260 &&
                resultCode == RESULT_OK &&
                data != null) {

            if (data.hasExtra("DB_CHANGE")) {
                settingsFragment.databaseChanged = data.getBooleanExtra("DB_CHANGE", false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setTitle(R.string.action_settings);
        }

        // Uses the framework FragmentManager and android.R.id.content, so no layout file is needed
        // for the fragment.
        SettingsFragment2 fragment = this.settingsFragment = new SettingsFragment2();
        this.getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back finishes at once. Other keys return false without calling super, so this activity does
     * not handle them.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Every item counts as handled; only home finishes.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            this.finish();
        }

        return true;
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }
}
