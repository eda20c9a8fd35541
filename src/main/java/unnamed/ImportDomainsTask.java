/*
 * An AsyncTask that reads the chosen file on a worker thread, one domain per line. It whitelists
 * each valid domain that the WHITELIST table does not hold yet. A blocking progress dialog shows
 * meanwhile, and a toast gives the count afterwards; -1 means the read failed.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Reads a whitelist file written by ExportWhitelistTask (one domain a line) and adds the valid
 * domains that are not whitelisted yet.
 */
public class ImportDomainsTask extends AsyncTask<Void, Void, Integer> {
    public final Activity activity;
    public final Uri file;
    public ProgressDialog progressDialog;

    public ImportDomainsTask(SettingsFragment2 fragment, Uri file) {
        this.activity = fragment.getActivity();
        this.file = file;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(R.string.processing));
        progressDialog.show();
    }

    @Override
    protected Integer doInBackground(Void... params) {
        DomainBlocklist whitelist = new DomainBlocklist(activity);
        BookmarkDbHelper dbHelper = new BookmarkDbHelper(activity);
        int count = 0;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(activity.getContentResolver().openInputStream(file)))) {
            String domain;
            while ((domain = reader.readLine()) != null) {
                // Surrounding spaces are dropped first, so a padded line is checked and stored
                // trimmed. Blank or invalid lines are skipped and not counted.
                domain = domain.trim();
                if (!AppUtils.isValidDomain(domain)) {
                    continue;
                }
                // An exact match on DOMAIN decides whether the domain is already known.
                Cursor cursor = dbHelper.getReadableDatabase().query("WHITELIST", new String[]{"DOMAIN"}, "DOMAIN=?", new String[]{domain}, null, null, null);
                boolean known = cursor.moveToFirst();
                // The cursor is closed right after the check, before the add.
                cursor.close();
                if (!known) {
                    whitelist.add(domain);
                    count++;
                }
            }
        } catch (Exception e) {
            count = -1;
        }
        // The helper is closed whether the loop finished or failed, since the exception is caught
        // above.
        dbHelper.close();
        return count;
    }

    @Override
    protected void onPostExecute(Integer count) {
        progressDialog.dismiss();
        if (count < 0) {
            ToastUtil.showToastRes(activity, R.string.cannot_perform);
        } else {
            ToastUtil.showToast(activity, activity.getString(R.string.imported_count, count));
        }
    }
}
