/*
 * Changes the pattern lock stored under "privatesite" in the "setting" preferences. If a pattern
 * is saved, the user must first draw it, and a match switches to new-pattern mode; with nothing
 * saved, that mode starts at once. In new-pattern mode, a first pattern longer than three
 * characters is asked for again. Two equal entries save it, finish this screen and open
 * PrivateSiteActivity, while a mismatch restarts the two-step entry. The listener calls share
 * their progress through enteringNewPattern and firstPassword.
 */
package com.welrozo.easy.browser.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amnix.materiallockview.MaterialLockView;
import com.safedk.android.utils.Logger;
import com.welrozo.easy.browser.R;

import java.util.List;

import unnamed.ToastUtil;

public class ChangePassWordPrivateSiteActivity extends AppCompatActivity {
    public MaterialLockView lockView;
    /**
     * This flag only ever changes from false to true and never goes back during the life of this
     * screen.
     */
    public boolean enteringNewPattern = false;
    /**
     * This holds the first of the two new-pattern entries, and null means the next pattern counts
     * as the first.
     */
    public String firstPassword;
    public String savedPassword;
    public TextView messageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {

            getSupportActionBar().setTitle(getString(R.string.Changepasswords));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.actitity_change_pass_lock_private);
        SharedPreferences sharedPreferences = getSharedPreferences("setting", Context.MODE_PRIVATE);
        savedPassword = sharedPreferences.getString("privatesite", null);
        messageView = findViewById(R.id.textMassage);
        // With no saved pattern, verification is skipped. The dialog only shows a prompt, with no
        // listener attached to its button.
        if (savedPassword == null) {
            enteringNewPattern = true;
            messageView.setText(R.string.password1);
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.content(R.string.setnews);
            builder.positiveText(getString(R.string.next));
            builder.show();
        }

        lockView = findViewById(R.id.materialLockView);
        lockView.setOnPatternListener(new MaterialLockView.OnPatternListener() {
            @Override
            public void onPatternCellAdded(List<MaterialLockView.Cell> pattern, String simplePattern) {

            }

            @Override
            public void onPatternCleared() {

            }

            @Override
            public void onPatternDetected(List<MaterialLockView.Cell> pattern, String simplePattern) {
                SharedPreferences sharedPreferences = getSharedPreferences("setting", Context.MODE_PRIVATE);
                // Re-read on every pattern, which also undoes the overwrite made in onPatternStart().
                savedPassword = sharedPreferences.getString("privatesite", null);
                // In verification mode, the drawn pattern string is compared with the stored one,
                // and attempts are unlimited.
                if (!enteringNewPattern) {
                    if (!simplePattern.equals(savedPassword)) {
                        lockView.setDisplayMode(MaterialLockView.DisplayMode.Wrong);
                        lockView.clearPattern();
                    } else {
                        lockView.setDisplayMode(MaterialLockView.DisplayMode.Correct);
                        enteringNewPattern = true;
                        lockView.clearPattern();
                        messageView.setText(R.string.password1);
                    }


                } else {
                    // The string must be longer than 3, so length 3 is rejected and length 4
                    // passes.
                    boolean canNext = simplePattern.length() > 3;
                    // The length limit applies only to the first entry, because the repeat only
                    // has to equal it. A rejected short entry shows a dialog and leaves the
                    // pattern drawn.
                    if (firstPassword == null && !canNext) {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(ChangePassWordPrivateSiteActivity.this);
                        builder.content(R.string.password1);
                        builder.positiveText(getString(R.string.next));
                        builder.show();
                    } else {

                        if (firstPassword == null) {
                            firstPassword = simplePattern;
                            messageView.setText(R.string.password2);
                            lockView.clearPattern();
                        } else {

                            // The pattern is saved with apply(), which writes to disk
                            // asynchronously, and then this screen is swapped for
                            // PrivateSiteActivity.
                            if (firstPassword.equals(simplePattern)) {
                                ToastUtil.showToastRes(getApplicationContext(), R.string.password_sucess);

                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("privatesite", simplePattern);
                                editor.apply();
                                finish();
                                Intent intent = new Intent(getApplicationContext(), PrivateSiteActivity.class);
                                safeStartActivity(ChangePassWordPrivateSiteActivity.this, intent);

                            } else {
                                // Because enteringNewPattern stays true, a mismatch goes back to
                                // the first new entry rather than to verification.
                                firstPassword = null;
                                messageView.setText(R.string.password3);
                                lockView.clearPattern();
                            }
                        }
                    }
                }
            }

            @Override
            public void onPatternStart() {
                // This value from the cell states is replaced by the stored pattern before any
                // comparison is made.
                savedPassword = lockView.getCellStates().toString();
            }
        });
    }

    // Logs the call and starts the activity only for a non-null intent.
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only home is handled here, and it simply finishes without opening another screen; every
        // item reports as handled.
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return true;
    }
}
