/*
 * Opens an add-bookmark dialog prefilled from the launching URI. onCreate takes the
 * BrowserActivity held by the App instance, enables JavaScript and disables DOM storage on the
 * page's WebView, then reads the title and url query parameters and passes them to showEditDialog.
 * The dialog's yes and reset buttons are handled by EditDialogSaveListener and
 * EditDialogCancelListener; both receive this activity, and the save listener also receives the
 * two inputs.
 */
package com.welrozo.easy.browser.activity;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.welrozo.easy.browser.App;
import com.welrozo.easy.browser.R;

import unnamed.EditDialogCancelListener;
import unnamed.EditDialogSaveListener;

public class NewWebActivity extends AppCompatActivity {

    public WebView webView;
    public ProgressBar progressBar;
    public BrowserActivity browser;

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_web);
        // The cast requires the application object to be an App.
        App app = (App) getApplicationContext();
        browser = app.browserActivity;
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        Bundle extras = getIntent().getExtras();
        if(extras !=null) {
            extras.getString("type");
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(false);

        // getData() must be non-null here. A missing query parameter yields null, which leaves
        // that input empty.
        Uri uri = getIntent().getData();
        String title = uri.getQueryParameter("title");
        String url = uri.getQueryParameter("url");
        uri.getQueryParameter("img");

        showEditDialog(title, url);
    }
    public void showEditDialog(String title, String bookmark) {
        // Inflated against the content view for layout parameters but not attached, because the
        // dialog takes the view.
        final View view =
                LayoutInflater.from(this).inflate(
                        R.layout.dialog_new_bookmark,
                        (ViewGroup) findViewById(android.R.id.content),
                        false);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setView(view);

        final EditText titleInput = view.findViewById(R.id.input_title);
        final EditText urlInput = view.findViewById(R.id.input_url);
        titleInput.setText(title);
        urlInput.setText(bookmark);

        builder.setTitle(getResources().getString(R.string.add_bookmark));

        // Being cancelable, back or an outside tap closes the dialog without running either button
        // listener.
        builder.setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.yes),
                        new EditDialogSaveListener(this, titleInput, urlInput))
                .setNegativeButton(getResources().getString(R.string.action_reset),
                        new EditDialogCancelListener(this));

        final AlertDialog dialog = builder.create();

        dialog.show();
    }
}
