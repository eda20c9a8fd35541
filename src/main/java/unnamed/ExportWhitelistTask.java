/*
 * Exports the domains of the WHITELIST table, sorted by domain, to a new text file in the public
 * Downloads directory, one domain per line, and reports the outcome in a toast. onPreExecute shows
 * a progress dialog the user cannot cancel. doInBackground does the query and the write and sets
 * filePath. onPostExecute closes the dialog and shows either that path or a failure message.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

public class ExportWhitelistTask extends AsyncTask<Void, Void, Boolean> {
	public Context context;
	public ProgressDialog progressDialog = null;
	public String filePath = null;

	public ExportWhitelistTask(Context context) {
		this.context = context;
	}

	protected void onPostExecute(Boolean result) {
		progressDialog.hide();
		progressDialog.dismiss();

		if (result) {
			ToastUtil.showToast(context, context.getString(R.string.exported_whitelist) + filePath);
		} else {
			ToastUtil.showToastRes(context, R.string.cannot_perform);
		}
	}

	protected Boolean doInBackground(Void... params) {
		// Read all whitelisted domains.
		BookmarkDbHelper mDbHelper = new BookmarkDbHelper(context);
		SQLiteDatabase db = mDbHelper.getReadableDatabase();
		ArrayList<String> allDomains = new ArrayList<>();
		Cursor cursor = db.query("WHITELIST", new String[]{"DOMAIN"}, null, null, null, null, "DOMAIN");
		if (cursor != null) {
			// On an empty table moveToFirst leaves the cursor after the last row, so the loop adds
			// nothing and an empty file is still written.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				allDomains.add(cursor.getString(0));
				cursor.moveToNext();
			}
			cursor.close();
		}
		mDbHelper.close();
		String defaultFilename = context.getString(R.string.export_filename_whitelist);
		File out = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		out = new File(out, StringUtils.concat(defaultFilename, ".txt"));
		int counter = 0;
		// Worked example: if name.txt and name.1.txt both exist, the loop tries name.1.txt and
		// then name.2.txt, and stops at the first name that is free.
		while (out.exists()) { // Avoid to overwrite an existing file.
			counter++;
			out = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			out = new File(out, defaultFilename + "." + counter + ".txt");
		}
		BufferedWriter writer;
		filePath = null;
		try {
			writer = new BufferedWriter(new FileWriter(out, false));
			for (String line : allDomains) {
				writer.write(line);
				writer.newLine();
			}
			writer.close();

			// Set only after every line is written and the writer is closed; any exception leaves
			// filePath null, which makes doInBackground return false.
			filePath = out.getAbsolutePath();
		} catch (Exception e) {
		}

		// A cancelled task returns false even when the file was fully written.
		if (this.isCancelled()) {
			return false;
		}
		if (filePath == null || filePath.isEmpty()) {
			return false;
		}
		return true;

	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(context.getString(R.string.processing));
		progressDialog.show();
	}
}
