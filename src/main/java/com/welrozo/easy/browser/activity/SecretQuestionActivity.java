/*
 * Sets up or checks a password and a chosen question kept in the "setting" preferences. onCreate
 * loads both values, and a null stored password selects setup mode. In setup mode the password
 * must be typed twice; both values are then saved and PrivateSiteActivity opens with "check" set
 * to true. In check mode the confirm field is hidden; a matching password and question remove
 * "privatesite" and open ChangePassWordPrivateSiteActivity. Back and home also lead to
 * PrivateSiteActivity.
 */
package com.welrozo.easy.browser.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.safedk.android.utils.Logger;
import com.welrozo.easy.browser.R;

public class SecretQuestionActivity extends AppCompatActivity {

    public EditText passwordField, confirmField;
    public Spinner questionSpinner;
    /**
     * Values loaded once in onCreate. Both are written together in setup, so a stored password
     * comes with a stored question.
     */
    public String savedPassword, savedQuestion;

    public void saveSecretQuestion(View view) {

        if (savedPassword != null) {
            // The password and the question must both equal the stored text exactly. If either
            // differs, the same dialog is shown as for a mismatch in setup.
            if (savedPassword.equals(String.valueOf(passwordField.getText())) &&
                    savedQuestion.equals(String.valueOf(questionSpinner.getSelectedItem().toString()))) {
                // Putting null under a key in SharedPreferences.Editor removes the key, so the
                // stored "privatesite" value is cleared.
                getSharedPreferences("setting", MODE_PRIVATE).edit().putString("privatesite", null).apply();
                // Finishing before starting the next screen keeps this one off the back stack.
                finish();
                Intent intent = new Intent(getApplicationContext(), ChangePassWordPrivateSiteActivity.class);
                safeStartActivity(SecretQuestionActivity.this, intent);
            } else {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(SecretQuestionActivity.this);
                builder.content(R.string.secretss);
                builder.positiveText("OK");
                builder.show();
            }

        } else {
            // The two fields are compared exactly, without trimming, so two empty fields count as
            // a match.
            if (!String.valueOf(passwordField.getText()).equals(String.valueOf(confirmField.getText()))) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(SecretQuestionActivity.this);
                builder.content(R.string.secretss);
                builder.positiveText("OK");
                builder.show();
            } else {
                getSharedPreferences("setting", MODE_PRIVATE).edit()
                        .putString("passwordsecrect", String.valueOf(passwordField.getText()))
                        .putString("questionsecrect", String.valueOf(questionSpinner.getSelectedItem()
                                .toString())).apply();

                MaterialDialog.Builder builder = new MaterialDialog.Builder(SecretQuestionActivity.this);
                builder.content(R.string.uca);
                builder.positiveText("OK");
                builder.show();
                finish();
                Intent intent = new Intent(getApplicationContext(), PrivateSiteActivity.class);
                // The "check" extra is sent only after a first-time setup.
                intent.putExtra("check", true);
                safeStartActivity(SecretQuestionActivity.this, intent);
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        Intent intent = new Intent(getApplicationContext(), PrivateSiteActivity.class);
        safeStartActivity(SecretQuestionActivity.this, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.cp));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.secretquestion);

        questionSpinner = findViewById(R.id.question);
        passwordField = findViewById(R.id.password);
        // Tapping the field wipes it so the value can be typed afresh.
        passwordField.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                passwordField.setText("");
            }
        });

        confirmField = findViewById(R.id.confirm);
        confirmField.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                confirmField.setText("");
            }
        });

        Button saveButton = findViewById(R.id.buttonsave);
        TextView confirmLabel = findViewById(R.id.textViewconfirm);
        SharedPreferences prefs = getSharedPreferences("setting", MODE_PRIVATE);
        savedPassword = prefs.getString("passwordsecrect", null);
        savedQuestion = prefs.getString("questionsecrect", null);

        // Check mode needs only one entry, so the confirm field and its label are hidden.
        if (savedPassword != null) {
            saveButton.setText("Ok");
            confirmField.setVisibility(View.GONE);
            confirmLabel.setVisibility(View.GONE);
        }


        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                saveSecretQuestion(view);
            }
        });
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            Intent intent = new Intent(getApplicationContext(), PrivateSiteActivity.class);
            safeStartActivity(SecretQuestionActivity.this, intent);

        }
        // Every menu item is reported as handled, not only home.
        return true;
    }

    /**
     * Logs the call, ignores a null intent, and otherwise starts the activity.
     */
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }

        activity.startActivity(intent);
    }


}
