/*
 * Lists downloads in a fragment and runs them. Saved entries are read from the database into
 * downloadListAdapter.downloads, each with a row view whose id is its index in that list, and that
 * index is the position every other method takes. startDownload either starts an entry as a
 * DownloadTask or marks it waiting, by the download mode, the limit and countActive. startQueued
 * starts waiting entries after a download completes, is cancelled or deleted, and after the limit
 * or mode changes. Each task streams the response into the destination file, resuming with an HTTP
 * Range request, and re-reads the entry's status after every chunk, so the UI thread pauses or
 * cancels it by changing that status. setStatus writes the entry's fields back to its database
 * row.
 */
package unnamed;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.safedk.android.utils.Logger;
import com.welrozo.easy.browser.R;
import com.welrozo.easy.browser.view.ProgressBarText;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.Executor;

/**
 * Each entry in downloadListAdapter.downloads is a map with keys id, url, status, downloaded,
 * extension, view, modified, length, name and destination, and task (its latest DownloadTask). Status values as the rows show them: 2
 * running, 3 paused, 4 completed, 5 cancelled, 6 waiting in queue, 7 cannot download. 1 is also
 * treated as downloading.
 */
public class DownloadFragment extends Fragment {
	/**
	 * Set again in onCreateView, since that can run with a new activity after onCreate.
	 */
	public Context activityContext;
	public DownloadListAdapter downloadListAdapter;
	/**
	 * Database name and version handed to DatabaseHelper2 when the view is made.
	 */
	public String databaseName="downloadmanager";
	public int databaseVersion=2;
	/**
	 * Gives the saved rows (getAll), deletes one by id (deleteById) and exposes dbHelper, whose
	 * writable database addFromIntent, showAddDialog and setStatus open and close per call.
	 */
	public DownloadDao downloads;
	public TextView statusTextView;
	public CheckBox completedCheckBox;
	public CheckBox erroneousCheckBox;
	public CheckBox cancelledCheckBox;
	public NotificationManager notificationManager;
	public LinearLayout listLayout;
	public View view;
	public int sdkVersion = Build.VERSION.SDK_INT;
	/**
	 * Menu id of the filter last applied; onPostExecute applies it again after every task, so a
	 * row whose status changed moves in or out of view.
	 */
	public int currentFilterId;
	public boolean useTestAds=false;
	public String adUnitId="ca-app-pub-0000000000000000/0000000000";
	public LayoutInflater inflater;
	public SharedPreferences sharedPreferences;
	/**
	 * Bytes asked for per read. Each task sizes its buffer when it starts, so a change picked up
	 * in onResume only affects tasks started afterwards.
	 */
	public int bufferSize=1024;
	/**
	 * Appended to a heading when its filter shows no rows; emptyCountText is appended otherwise.
	 */
	public String zeroCountText="(0)";
	public String emptyCountText="";
	/**
	 * confirmExit, downloadMode, maxDownloads and notifications cache the settings so onResume can
	 * tell which ones changed; startDownload and startQueued read the preferences themselves.
	 */
	public boolean confirmExit=true;
	public String downloadMode;
	/**
	 * Row id, and so list position, of the row whose context menu opened last; -1 until a menu has
	 * opened, which makes onContextItemSelected do nothing.
	 */
	public int contextPos=-1;
	public int maxDownloads=10;
	public boolean notifications=true;

	@Override
    public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		activityContext=getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.list, container, false);
		activityContext=getActivity();
		setHasOptionsMenu(true);
		statusTextView=view.findViewById(R.id.resultado);
		
		listLayout=view.findViewById(R.id.layoutLista);
		
		new DatabaseHelper2(getContext(), databaseName, null, databaseVersion);
		
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
		// parseInt throws NumberFormatException if a stored setting is not a whole number, which
		// would stop the view from being made.
		maxDownloads=Integer.parseInt(sharedPreferences.getString("opt_maximumdownloads", "10"));
		bufferSize=Integer.parseInt(sharedPreferences.getString("opt_buffersize", "1024"));
		notifications=sharedPreferences.getBoolean("opt_notifications", true);
		confirmExit=sharedPreferences.getBoolean("opt_confirmexit", true);
		downloadMode=sharedPreferences.getString("opt_downloadmode", "simultaneous");
		
		this.inflater=LayoutInflater.from(getContext());
		downloadListAdapter=new DownloadListAdapter(getActivity());
		downloads=new DownloadDao(getContext());
		
		// The ongoing notification is posted only while the setting is on; onResume posts or
		// cancels it when the setting changes.
		if (sharedPreferences.getBoolean("opt_notifications", true)){
			showNotification();
		}
		LinkedList<HashMap<String, Object>> toLoad=downloads.getAll();
		
		// Restore the saved downloads
		for (int k=0; k<toLoad.size(); k++){
			// Every saved row gets a fresh row view; the saved fields are copied into a new map
			// that also holds that view.
			View row = this.inflater.inflate(R.layout.row, null);
			HashMap<String, Object> saved=toLoad.get(k);
			HashMap<String, Object> download=new HashMap<>();
			download.put("id", saved.get("id"));
			download.put("url", saved.get("url"));
			download.put("status", saved.get("status"));
			download.put("downloaded", saved.get("downloaded"));
			download.put("extension", saved.get("extension"));
			download.put("view", row);
			download.put("modified", saved.get("modified"));
			download.put("length", saved.get("length"));
			download.put("name", saved.get("name"));
			download.put("destination", saved.get("destination"));
			((ImageView)row.findViewById(R.id.fileIcon)).setImageResource(downloadListAdapter.iconMapper.getFileIconRes(download.get("extension").toString()));
			((TextView)row.findViewById(R.id.nameTextView)).setText(download.get("name").toString());
			((TextView)row.findViewById(R.id.sizeTextView)).setText(Translations.translate("preparing")+"...");
			// The row id must equal the entry's index in the list, because onCreateContextMenu
			// reads that id back as the position. Rows are therefore added in list order.
			row.setOnClickListener(new ItemClickListener2(downloadListAdapter));
			row.setOnTouchListener(new ItemTouchListener2(downloadListAdapter));
			downloadListAdapter.downloads.add(download);
			row.setId(downloadListAdapter.downloads.size()-1);
			((ImageView)row.findViewById(R.id.actionButton)).setOnClickListener(new ActionClickListener(DownloadFragment.this, downloadListAdapter.downloads.size()-1));
			
			listLayout.addView(row);
			
			
			// Percent done, e.g. 512000 of 2048000 bytes gives 51200000 / 2048000 = 25. A stored
			// length of 0 throws ArithmeticException, which the catch absorbs, leaving 0%.
			long totalBytes=Long.valueOf(downloadListAdapter.downloads.get(downloadListAdapter.downloads.size()-1).get("length").toString());
			long doneBytes=Long.valueOf(downloadListAdapter.downloads.get(downloadListAdapter.downloads.size()-1).get("downloaded").toString());
			int percentCompleted=0; 
			try{
			percentCompleted = (int) (doneBytes * 100 / totalBytes);
			}
			catch (Exception e1){
				
			}
			
			// A completed row shows 100% whatever percentCompleted is, and its button gets the
			// completed icon. The startQueued call only sees entries loaded so far; the call after
			// the loop covers the rest.
			if (downloadListAdapter.downloads.get(downloadListAdapter.downloads.size()-1).get("status").equals(4)){
				((ProgressBarText)((View)downloadListAdapter.downloads.get(downloadListAdapter.downloads.size()-1).get("view")).findViewById(R.id.progressBarText)).setText(Translations.translate("completed"));
				((ProgressBarText)((View)downloadListAdapter.downloads.get(downloadListAdapter.downloads.size()-1).get("view")).findViewById(R.id.progressBarText)).setProgress(percentCompleted);
				((TextView)((View)downloadListAdapter.downloads.get(downloadListAdapter.downloads.size()-1).get("view")).findViewById(R.id.sizeTextView)).setText(AppUtils.formatSize(totalBytes)+" \t100% ["+AppUtils.formatSize(doneBytes)+"]");
				((ImageView)((View)downloadListAdapter.downloads.get(downloadListAdapter.downloads.size()-1).get("view")).findViewById(R.id.actionButton)).setImageResource(R.drawable.faviconx);
				startQueued();
			}
			
			if (downloadListAdapter.downloads.get(downloadListAdapter.downloads.size()-1).get("status").equals(3)){
				((ProgressBarText)((View)downloadListAdapter.downloads.get(downloadListAdapter.downloads.size()-1).get("view")).findViewById(R.id.progressBarText)).setText(Translations.translate("paused"));
				((ProgressBarText)((View)downloadListAdapter.downloads.get(downloadListAdapter.downloads.size()-1).get("view")).findViewById(R.id.progressBarText)).setProgress(percentCompleted);
				((TextView)((View)downloadListAdapter.downloads.get(downloadListAdapter.downloads.size()-1).get("view")).findViewById(R.id.sizeTextView)).setText(AppUtils.formatSize(totalBytes)+" \t"+percentCompleted+"% ["+AppUtils.formatSize(doneBytes)+"]");
				((ImageView)((View)downloadListAdapter.downloads.get(downloadListAdapter.downloads.size()-1).get("view")).findViewById(R.id.actionButton)).setImageResource(R.drawable.resume);
			}
			
			// A cancelled row shows only the total size; its bar keeps the percent reached.
			if (downloadListAdapter.downloads.get(downloadListAdapter.downloads.size()-1).get("status").equals(5)){
				((ProgressBarText)((View)downloadListAdapter.downloads.get(downloadListAdapter.downloads.size()-1).get("view")).findViewById(R.id.progressBarText)).setText(Translations.translate("cancelled"));
				((ProgressBarText)((View)downloadListAdapter.downloads.get(downloadListAdapter.downloads.size()-1).get("view")).findViewById(R.id.progressBarText)).setProgress(percentCompleted);
				((TextView)((View)downloadListAdapter.downloads.get(downloadListAdapter.downloads.size()-1).get("view")).findViewById(R.id.sizeTextView)).setText(AppUtils.formatSize(totalBytes));
				((ImageView)((View)downloadListAdapter.downloads.get(downloadListAdapter.downloads.size()-1).get("view")).findViewById(R.id.actionButton)).setImageResource(R.drawable.resume);
				startQueued();
			}
			
			// A failed row shows the cannot-download text where the size would be, and the resume
			// icon on its button.
			if (downloadListAdapter.downloads.get(downloadListAdapter.downloads.size()-1).get("status").equals(7)){
				((TextView)((View)downloadListAdapter.downloads.get(downloadListAdapter.downloads.size()-1).get("view")).findViewById(R.id.sizeTextView)).setText(Translations.translate("cannotdownload"));
				((ImageView)((View)downloadListAdapter.downloads.get(downloadListAdapter.downloads.size()-1).get("view")).findViewById(R.id.actionButton)).setImageResource(R.drawable.resume);
			}
			
			// A download running or waiting when the app closed waits again, for startQueued below.
			if (download.get("status").equals(2) || download.get("status").equals(6)){
				updateItemView(downloadListAdapter.downloads.size()-1, 9);
			}
			
			registerForContextMenu(row);
		}
		// Runs once all entries are in the list, so every entry that was reset to waiting above
		// can start, as far as the mode and limit allow.
		startQueued();
		// The "(0)" suffix appears only when the list is empty; otherwise emptyCountText is
		// appended.
		statusTextView.setText(Translations.translate("downloads")+"  "+(downloadListAdapter.getCount()==0 ? zeroCountText : emptyCountText));
		// Recorded without calling showAll, since every row starts visible.
		currentFilterId=R.id.action_show_all;
		
		// A view made again (the screen turned) has the link already in its list.
		if (savedInstanceState==null) addFromIntent();
		
		//ADs
		setupAds();
		
        return view;
    }
	
	/**
	 * Builds a smart banner, uses the test unit id when useTestAds is set and adUnitId otherwise,
	 * adds the banner to the ad layout and requests an ad.
	 */
	void setupAds(){
		LinearLayout layoutAdView=view.findViewById(R.id.adViewLayout);
		AdView mAdView = new AdView(getContext());
		mAdView.setAdSize(AdSize.SMART_BANNER);
		if (useTestAds){
			mAdView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
		}
		else{
			mAdView.setAdUnitId(adUnitId);
		}
		layoutAdView.addView(mAdView);

		//Request
		mAdView.loadAd(new AdRequest.Builder().build());
	}
	
	/**
	 * Takes the data URI of the intent that opened the activity. The URI must contain "://" and a
	 * dot, and none of youtube, youtu.be or google; anything else is ignored. From Android M on,
	 * write access to storage must already be granted. If it is not, request 20001 is made and the
	 * method returns; onRequestPermissionsResult calls it again once access is granted.
	 */
	public void addFromIntent(){
		Intent intent=getActivity().getIntent();
		Uri sharedUri=intent.getData();
		if (sharedUri!=null){
			String url=sharedUri.toString();
			if ((AppUtils.contains(url, "://")) && (AppUtils.contains(url, "\\."))){
				if (!(AppUtils.contains(url, "youtube")||AppUtils.contains(url, "youtu\\.be")||AppUtils.contains(url, "google"))){
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
						boolean granted=false;
						if (ContextCompat.checkSelfPermission(getActivity(),
								Manifest.permission.WRITE_EXTERNAL_STORAGE)
								== PackageManager.PERMISSION_GRANTED) {
							granted=true;
						} else {
							ActivityCompat.requestPermissions(getActivity(),
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 20001);	
						}
						if (!granted)
						return;
					}
					final View row = inflater.inflate(R.layout.row, null);
					// addDownload appends the entry and returns its index, which becomes the row
					// id.
					int position = downloadListAdapter.addDownload(url, row);
					row.setId(position);
					// Store the new download and take over the id given by the database
					HashMap<String, Object> last=downloadListAdapter.downloads.getLast();
					SQLiteDatabase db=downloads.dbHelper.getWritableDatabase();
					ContentValues values=new ContentValues();
					// No id is given, so the database assigns one.
					values.putNull("iddownload");
					values.put("url", last.get("url").toString());
					values.put("status", (Integer) last.get("status"));
					values.put("downloaded", Long.valueOf(last.get("downloaded").toString()));
					values.put("extension", last.get("extension").toString());
					values.put("modified", last.get("modified").toString());
					values.put("length", Long.valueOf(last.get("length").toString()));
					values.put("name", last.get("name").toString());
					values.put("destination", last.get("destination").toString());
					db.insert("download", null, values);
					// The new row is taken to be the one with the highest iddownload, and its
					// first column is stored as the entry's id; setStatus and deleteById find the
					// row by that id.
					Cursor cursor=db.rawQuery("SELECT * FROM download ORDER BY iddownload DESC LIMIT 1", null);
					if (cursor.moveToFirst()){
						last.put("id", cursor.getLong(0));
					}
					db.close();
					downloadListAdapter.downloads.getLast().get("id").toString();
					downloads.getAll();

					listLayout.addView(row);
					registerForContextMenu(row);
					// Switches to the show-all filter, so the new row is visible even if another
					// filter was active.
					int id =R.id.action_show_all;
					currentFilterId=id;
					selectFilter(id);

					// startDownload decides whether the entry starts now or waits.
					startDownload(position);
				}
			}
		}
	}
	
	
	/**
	 * Counts entries with status 2 (running) or 3 (paused), so a paused entry still holds a slot.
	 * Status 1 is not counted. For example, statuses 2, 3, 6 and 4 give 2.
	 */
	public int countActive(){
		int activeDownloads=0;
		if (downloadListAdapter.getCount()>0){
			for (int i=0; i<downloadListAdapter.getCount(); i++){
				if ((downloadListAdapter.getDownload(i).get("status").equals(2)||downloadListAdapter.getDownload(i).get("status").equals(3))){
					activeDownloads=activeDownloads+1;
				}
			}
		}
		return activeDownloads;
	}
	
	/**
	 * Runs each task on its own new thread, so tasks run side by side instead of one after another
	 * on AsyncTask's default serial executor.
	 */
	public class ThreadPerTaskExecutor implements Executor {
	    @Override
	    public void execute(Runnable r) {
	        new Thread(r).start();
	    }
	}
	
	public void startDownload(int position){
		// The entry's task from now on, created here so the row's cancel button is given it on
		// this thread (the download thread may not touch the row's views); an older task of the
		// entry that still runs stops at its next read.
		DownloadTask task=new DownloadTask();
		downloadListAdapter.downloads.get(position).put("task", task);
		// Before Donut only one download runs at a time whatever the mode. Later versions allow up
		// to the limit in "simultaneous" mode and one in "queue" mode. A paused entry (3) starts
		// in every case; it is already counted as active. For example, with mode simultaneous,
		// limit 2 and two entries running, a new entry gets updateItemView(position, 9) and waits
		// as status 6.
		if (sdkVersion < Build.VERSION_CODES.DONUT){
			if (countActive()<1 || (downloadListAdapter.downloads.get(position).get("status").equals(3))){
				// updateItemView(position, 8) sets status 2 before execute, which the read loop
				// needs in order to keep going.
				updateItemView(position, 8);
				task.execute(position);
			}
			else{
				updateItemView(position, 9);
			}
		}
		else if (sdkVersion < Build.VERSION_CODES.HONEYCOMB){
			// Android versions from Donut up to Honeycomb run execute() on AsyncTask's own pool.
			if ((sharedPreferences.getString("opt_downloadmode", "simultaneous").equals("simultaneous") && countActive()<Integer.parseInt(sharedPreferences.getString("opt_maximumdownloads", "10"))) 
					|| (sharedPreferences.getString("opt_downloadmode", "simultaneous").equals("queue") && countActive()<1)
					|| (downloadListAdapter.downloads.get(position).get("status").equals(3))){
				updateItemView(position, 8);
				task.execute(position);
			}
			else{
				updateItemView(position, 9);
			}
		}
		else{
			if ((sharedPreferences.getString("opt_downloadmode", "simultaneous").equals("simultaneous") && countActive()<Integer.parseInt(sharedPreferences.getString("opt_maximumdownloads", "10"))) 
					|| (sharedPreferences.getString("opt_downloadmode", "simultaneous").equals("queue") && countActive()<1)
					|| (downloadListAdapter.downloads.get(position).get("status").equals(3))){
				updateItemView(position, 8);
				// From Honeycomb on, each started task gets its own thread through
				// ThreadPerTaskExecutor.
				task.executeOnExecutor(new ThreadPerTaskExecutor(), position);
			}
			else{
				updateItemView(position, 9);
			}
		}
	}
	
	/**
	 * Resets the byte count to 0 and deletes the partial file, so the task treats the entry as
	 * new: it sends a plain request and reads the length and Last-Modified again. The reset
	 * reaches the database at the next setStatus.
	 */
	public void restartDownload(int position){
		downloadListAdapter.downloads.get(position).put("downloaded", 0);
		(new File(downloadListAdapter.downloads.get(position).get("destination").toString())).delete();
		startDownload(position);
	}
	
	/**
	 * Downloads one entry. doInBackground runs on a worker thread and touches only the entry's map
	 * and the file. onProgressUpdate and onPostExecute run on the UI thread and update the row
	 * views that doInBackground looked up.
	 */
	public class DownloadTask extends AsyncTask<Integer, Integer, Void> {
		public int position;
		public ProgressBarText progressBar;
		public TextView sizeView;
		public ImageView actionButton;
		public String link;
		public long fileSize;
		public long downloadedSize;
		/**
		 * Percentage from the latest chunk. onPostExecute shows it for a paused entry, and a value
		 * of 100 marks the download as complete.
		 */
		public int prog = 0;

		public DownloadFragment fragment() {
			return DownloadFragment.this;
		}
		
		@Override
		public Void doInBackground(Integer... params) {
			HttpURLConnection connection = null;
			RandomAccessFile file = null;
			InputStream stream = null;
			try {
				URL url;
				// The buffer is sized once, from bufferSize as it is when the task starts.
				byte data[] = new byte[bufferSize];
				position=params[0];
				// The row's views are only looked up here; they are changed only in the UI-thread
				// callbacks.
				progressBar=(ProgressBarText)((View)downloadListAdapter.getDownload(position).get("view")).findViewById(R.id.progressBarText);
				sizeView=(TextView)((View)downloadListAdapter.getDownload(position).get("view")).findViewById(R.id.sizeTextView);
				downloadedSize=Long.valueOf(downloadListAdapter.getDownload(position).get("downloaded").toString());
				actionButton=(ImageView)((View)downloadListAdapter.getDownload(position).get("view")).findViewById(R.id.actionButton);
				link=(downloadListAdapter.getDownload(position).get("url")).toString();
				url = new URL(link);
				connection = (HttpURLConnection) url.openConnection();
				// Ten seconds to connect; no read timeout is set here.
				connection.setConnectTimeout(10000);
				//If the file is new
				if (downloadedSize==0){
					
					//Get the file size
					connection.connect();
					// Kept for the If-Range header of a later resume.
					if (connection.getHeaderField("Last-Modified")!=null){
						downloadListAdapter.getDownload(position).put("modified", connection.getHeaderField("Last-Modified"));
					}
					
					// getContentLength returns an int, and -1 when the server sends no length. The
					// value is stored as the entry's total.
					fileSize = connection.getContentLength();
					downloadListAdapter.getDownload(position).put("length", fileSize);
	
					// Any status other than 2xx (e.g. 404, where 404 / 100 = 4) marks the entry
					// failed. The read loop then stops at its first status check.
					if(connection.getResponseCode() / 100 != 2){
						setStatus(position, 7);
					}
				}
				//If the file is partially downloaded, resume
				else{
					// Asks only for the bytes from downloadedSize on. With If-Range, the server
					// sends 206 and the rest if the file is unchanged since the stored
					// Last-Modified, or 200 and the whole file if it changed.
					connection.setRequestProperty("Range", "bytes=" + downloadedSize + "-");
					connection.setRequestProperty("If-Range", downloadListAdapter.getDownload(position).get("modified").toString());
					
					//The total size was stored on the first request
					connection.connect();
					fileSize = Long.valueOf(downloadListAdapter.getDownload(position).get("length").toString());
					
					// A 200 reply carries the whole file, so the count goes back to 0 and writing
					// starts at the beginning of the file.
					if (connection.getResponseCode()==200){
						downloadedSize=0;
						downloadListAdapter.getDownload(position).put("downloaded", downloadedSize);
					}
					else if (connection.getResponseCode()!=206) {
						setStatus(position, 7);
					}
				}
				// A length below 1 (unknown, or empty) marks the entry failed. On a resume this is
				// the length of the remaining part, not the total.
				if (connection.getContentLength() < 1){
					setStatus(position, 7);
				}
				
				// "rw" creates the file if it is missing. Seeking to downloadedSize puts resumed
				// bytes after those already on disk, or at the start when the count was reset.
				file = new RandomAccessFile(downloadListAdapter.getDownload(position).get("destination").toString(), "rw");
				file.seek(downloadedSize);
				stream = connection.getInputStream();
				
				//loop to download file and notify
				
				while (true) {
					int count = stream.read(data);
					// The status is read again after every chunk, so a pause (3), a cancel or
					// delete (5), or a status 7 set earlier in this method ends the loop after at
					// most one more read. updateItemView(position, 8) must have set status 2
					// before this task runs, or the loop stops at once. A task that is no longer
					// the entry's (it was cancelled or paused while waiting for data, then started
					// again) stops too, instead of going on beside the new one.
					if (count == -1 || !(downloadListAdapter.getDownload(position).get("status").equals(2)) || downloadListAdapter.getDownload(position).get("task") != this)
						break;
					downloadedSize += count;
					
					// Progress is measured against the full length stored on the first request.
					// For example, 1536000 of 2048000 bytes gives 75.
					prog = (int) (downloadedSize * 100 / fileSize);
					publishProgress(prog);
					file.write(data, 0, count);
					// The byte count is kept only in the map during the loop; it reaches the
					// database at the next setStatus, such as a pause or completion.
					downloadListAdapter.getDownload(position).put("downloaded", downloadedSize);
 				}
				// Status 4 comes only when the last computed progress was 100, once the file is
				// closed. A pause or cancel keeps the status already set.
				if (prog==100){
					// Closed before status 4 is set; the second close in finally has its exception
					// caught.
					file.close();
					stream.close();
					setStatus(position, 4);
				}
			} 
			catch (Exception e) {
				e.getMessage();
				// Any failure (bad URL, network or file error, a number that will not parse) marks
				// the entry failed and ends the task.
				setStatus(position, 7);
			}
			finally {
				// However the task ends (done, paused, cancelled or failed), the file, the stream
				// and the connection are let go.
				try {
					if (file != null) file.close();
					if (stream != null) stream.close();
				}
				catch (Exception e) {}
				if (connection != null) connection.disconnect();
			}
			return null;
		}

		@Override
		public void onProgressUpdate(Integer... progress) {
			progressBar.setProgress(progress[0]);
			progressBar.setText(progress[0] + "%");
			sizeView.setText(AppUtils.formatSize(fileSize)+" \t"+progress[0] + "% ["+AppUtils.formatSize(downloadedSize)+"]");
			
		}

		@Override
		public void onPostExecute(Void result) {
			if (downloadListAdapter.getDownload(position).get("status").equals(4)){
				progressBar.setText(Translations.translate("completed"));
				sizeView.setText(AppUtils.formatSize(fileSize)+" \t100% ["+AppUtils.formatSize(downloadedSize)+"]");
				actionButton.setImageResource(R.drawable.faviconx);
				startQueued();
			}
			if (downloadListAdapter.getDownload(position).get("status").equals(3)){
				progressBar.setText(Translations.translate("paused"));
				sizeView.setText(AppUtils.formatSize(fileSize)+" \t"+prog+"% ["+AppUtils.formatSize(downloadedSize)+"]");
				actionButton.setImageResource(R.drawable.resume);
			}
			if (downloadListAdapter.getDownload(position).get("status").equals(5)){
				progressBar.setText(Translations.translate("cancelled"));
				sizeView.setText(AppUtils.formatSize(fileSize));
				actionButton.setImageResource(R.drawable.resume);
				startQueued();
			}
			if (downloadListAdapter.getDownload(position).get("status").equals(7)){
				sizeView.setText(Translations.translate("cannotdownload"));
				actionButton.setImageResource(R.drawable.resume);
			}
			selectFilter(currentFilterId);
		}

		@Override
		public void onPreExecute() {
			
		}	
	}
	 
	@Override
	public void onCreateOptionsMenu(Menu menu,MenuInflater inflater){ 
		inflater.inflate(R.menu.downloadactivity, menu);
		super.onCreateOptionsMenu(menu, inflater);
	} 
	
	/**
	 * Shows rows for one filter menu id; any other id leaves the rows as they are.
	 */
	public void selectFilter(int id){
		if (id==R.id.action_show_all){
			showAll();
		}
		else if (id==R.id.action_show_downloading){
			showDownloading();
		}
		else if (id==R.id.action_show_paused){
			showPaused();
		}
		else if (id==R.id.action_show_cancelled){
			showCancelled();
		}
		else if (id==R.id.action_show_completed){
			showCompleted();
		}
	}
			
	/**
	 * Empties the row view and deletes the database row by id. The entry stays in the list, so the
	 * positions and row ids of later entries do not shift.
	 */
	public void removeItem(int position){
		((LinearLayout)downloadListAdapter.downloads.get(position).get("view")).removeAllViews();
		downloads.deleteById(Integer.parseInt(downloadListAdapter.downloads.get(position).get("id").toString()));
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		int id = item.getItemId();
		selectFilter(id);
		// The home button broadcasts "finish_activity" and closes the activity.
		if (id==android.R.id.home){
			getActivity().sendBroadcast(new Intent("finish_activity"));
			getActivity().finish();
		}
		
		else if (id==R.id.action_add_download){
			// The add dialog needs storage access; request 20002 reopens it once granted.
			if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
				showAddDialog();
			}
			else{
				requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 20002);
			}
		}
		else if (id==R.id.action_clean_list){
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setMessage(Translations.translate("cleanthelist"));
			View cleanView=inflater.inflate(R.layout.clean, null);
			cancelledCheckBox=cleanView.findViewById(R.id.cancelledCheckBox);
			((TextView)cleanView.findViewById(R.id.textViewCancelled)).setText(Translations.translate("cancelleddownloads"));
			completedCheckBox=cleanView.findViewById(R.id.completedCheckBox);
			((TextView)cleanView.findViewById(R.id.textViewCompleted)).setText(Translations.translate("completeddownloads"));
			erroneousCheckBox=cleanView.findViewById(R.id.erroneousCheckBox);
			((TextView)cleanView.findViewById(R.id.textViewErroneous)).setText(Translations.translate("erroneousdownloads"));
			builder.setView(cleanView);
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		           @Override
		           public void onClick(DialogInterface dialog, int id) {
		        	   // removeItem leaves the list at the same size, so the index loop visits
		        	   // every entry once; entries are matched by status 4, 5 or 7 against the
		        	   // checked boxes.
		        	   if (downloadListAdapter.getCount()>0){
		        		   for (int i=0; i<downloadListAdapter.getCount(); i++){
		        			   if (downloadListAdapter.getDownload(i).get("status").equals(4) && completedCheckBox.isChecked()){
		        				   removeItem(i);
		        			   }
		        			   if (downloadListAdapter.getDownload(i).get("status").equals(5) && cancelledCheckBox.isChecked()){
		        				   removeItem(i);
		        			   }
		        			   if (downloadListAdapter.getDownload(i).get("status").equals(7) && erroneousCheckBox.isChecked()){
		        				   removeItem(i);
		        			   }
		        		   }
		        	   }
		           }
		       });
			builder.setNegativeButton(Translations.translate("cancel"), new DialogInterface.OnClickListener() {
		           @Override
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		           }
		       });
			builder.show();
		}
		
		else if (id==R.id.action_show_paused){
			showPaused();
		}
		else if (id==R.id.action_show_all){
			showAll();
		}
		else if (id==R.id.action_show_downloading){
			showDownloading();
		}
		else if (id==R.id.action_show_cancelled){
			showCancelled();
		}
		else if (id==R.id.action_show_completed){
			showCompleted();
		}
		// Every item, handled or not, is also passed to the base class, and its result is
		// returned.
		return super.onOptionsItemSelected(item);
	}
							
	
	/**
	 * Makes every row visible. The heading gets "(0)" only when the list has no entries.
	 */
	public void showAll(){
		int count=0;
		if (downloadListAdapter.getCount()>0){
			for (int i=0; i<downloadListAdapter.getCount(); i++){
				(((LinearLayout)downloadListAdapter.getDownload(i).get("view"))).setVisibility(View.VISIBLE);
				count++;
			}
		}
		statusTextView.setText(Translations.translate("downloads")+"  "+(count==0 ? zeroCountText : emptyCountText));
	}
	
	/**
	 * Shows statuses 1 and 2 only; waiting (6) and failed (7) entries are hidden.
	 */
	public void showDownloading(){
		int count=0;
		if (downloadListAdapter.getCount()>0){
			for (int i=0; i<downloadListAdapter.getCount(); i++){
				if ((downloadListAdapter.getDownload(i).get("status").equals(1)) || downloadListAdapter.getDownload(i).get("status").equals(2)){
					(((LinearLayout)downloadListAdapter.getDownload(i).get("view"))).setVisibility(View.VISIBLE);
					count++;
				}
				else{
					(((LinearLayout)downloadListAdapter.getDownload(i).get("view"))).setVisibility(View.GONE);
				}
			}
		}
		statusTextView.setText(Translations.translate("downloading")+"...  "+(count==0 ? zeroCountText : emptyCountText));
	}
	
	/**
	 * Shows paused entries (3) only.
	 */
	public void showPaused(){
		int count=0;
		if (downloadListAdapter.getCount()>0){
			for (int i=0; i<downloadListAdapter.getCount(); i++){
				if ((downloadListAdapter.getDownload(i).get("status").equals(3))){
					(((LinearLayout)downloadListAdapter.getDownload(i).get("view"))).setVisibility(View.VISIBLE);
					count++;
				}
				else{
					(((LinearLayout)downloadListAdapter.getDownload(i).get("view"))).setVisibility(View.GONE);
				}
			}
		}
		statusTextView.setText(Translations.translate("pauseddownloads")+"  "+(count==0 ? zeroCountText : emptyCountText));
	}
	
	/**
	 * Shows completed entries (4) only.
	 */
	public void showCompleted(){
		int count=0;
		if (downloadListAdapter.getCount()>0){
			for (int i=0; i<downloadListAdapter.getCount(); i++){
				if ((downloadListAdapter.getDownload(i).get("status").equals(4))){
					(((LinearLayout)downloadListAdapter.getDownload(i).get("view"))).setVisibility(View.VISIBLE);
					count++;
				}
				else{
					(((LinearLayout)downloadListAdapter.getDownload(i).get("view"))).setVisibility(View.GONE);
				}
			}
		}
		statusTextView.setText(Translations.translate("completeddownloads")+"  "+(count==0 ? zeroCountText : emptyCountText));
	}
	
	/**
	 * Shows cancelled entries (5) only; failed entries (7) appear only under show all.
	 */
	public void showCancelled(){
		int count=0;
		if (downloadListAdapter.getCount()>0){
			for (int i=0; i<downloadListAdapter.getCount(); i++){
				if ((downloadListAdapter.getDownload(i).get("status").equals(5))){
					(((LinearLayout)downloadListAdapter.getDownload(i).get("view"))).setVisibility(View.VISIBLE);
					count++;
				}
				else{
					(((LinearLayout)downloadListAdapter.getDownload(i).get("view"))).setVisibility(View.GONE);
				}
			}
		}
		statusTextView.setText(Translations.translate("cancelleddownloads")+"  "+(count==0 ? zeroCountText : emptyCountText));
	}
	
	/**
	 * Asks for a URL. It must contain "://" and a dot, and none of youtube, youtu.be, google or
	 * gstatic. An invalid URL gives a toast and opens the dialog again with an empty field. The
	 * caller checks storage permission first.
	 */
	public void showAddDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(Translations.translate("adddownload"));
		builder.setMessage("URL:");
		final EditText urlEditText = new EditText(getActivity());
		urlEditText.setPadding(20, urlEditText.getPaddingTop(), 20, urlEditText.getPaddingBottom());
		builder.setView(urlEditText);
		urlEditText.setText("");
		
		builder.setPositiveButton(Translations.translate("download"), new DialogInterface.OnClickListener() {
	           @Override
	           public void onClick(DialogInterface dialog, int id) {
	        	   String url=urlEditText.getText().toString().trim();
	        	   if (!((AppUtils.contains(url, "://")) && (AppUtils.contains(url, "\\.")) && !(AppUtils.contains(url, "youtube")||AppUtils.contains(url, "youtu\\.be")||AppUtils.contains(url, "google")||AppUtils.contains(url, "gstatic")))){
	        		   Toast.makeText(getContext().getApplicationContext(), Translations.translate("urlincorrect"), Toast.LENGTH_LONG).show();
	        		   showAddDialog();
	        	   }
	        	   else{
	        		   // The new entry gets its row view, its index as row id and a context menu,
	        		   // then goes to startDownload.
	        		   final View row = inflater.inflate(R.layout.row, null);
	        		   int position = downloadListAdapter.addDownload(url, row);
	        		   // Stored at once, as addFromIntent does: setStatus fills the row by this id.
	        		   downloadListAdapter.downloads.getLast().put("id", downloads.dbHelper.getWritableDatabase().insert("download", "url", new ContentValues()));
	        		   row.setId(position);
	        		   listLayout.addView(row);
	        		   registerForContextMenu(row);
	        		   startDownload(position);
	        	   }
	           }
	       });
		builder.setNegativeButton(Translations.translate("cancel"), new DialogInterface.OnClickListener() {
	           @Override
	           public void onClick(DialogInterface dialog, int id) {
	                dialog.cancel();
	           }
	       });
		builder.show();
	}
	
	/**
	 * Walks the list in order and starts waiting entries (6) while slots are free, stopping at the
	 * first one that cannot start. startDownload sets status 2 at once, so countActive already
	 * counts it on the next turn. For example, with limit 3, two running and entries waiting at 1
	 * and 4: entry 1 starts, three are now active, and the loop stops at entry 4.
	 */
	public void startQueued(){
		if (downloadListAdapter.getCount()>0){
			for (int i=0; i<downloadListAdapter.getCount(); i++){
				if (downloadListAdapter.getDownload(i).get("status").equals(6)){
					
					if (sharedPreferences.getString("opt_downloadmode", "simultaneous").equals("simultaneous")){
						if (countActive()<Integer.parseInt(sharedPreferences.getString("opt_maximumdownloads", "10"))){
							startDownload(i);
						}
						else{
							break;
						}
					}
					else{
						if (countActive()<1){
							startDownload(i);
						}
						else{
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * The status argument is a command and is never stored itself: 8 starts the entry, and any
	 * other value (9 is passed) makes it wait. Starting stores status 2 and enables the cancel
	 * button. Waiting stores status 6 and disables the button, so a waiting entry can only be
	 * cancelled or deleted from the context menu.
	 */
	public void updateItemView(int position, int status){
		if (status==8){
			setStatus(position, 2);
			((TextView)((View)downloadListAdapter.downloads.get(position).get("view")).findViewById(R.id.sizeTextView)).setText(Translations.translate("preparing")+"...");
			((ProgressBarText)((View)downloadListAdapter.downloads.get(position).get("view")).findViewById(R.id.progressBarText)).setText("");	
			((ImageView)((View)downloadListAdapter.downloads.get(position).get("view")).findViewById(R.id.actionButton)).setImageResource(R.drawable.cancel);
			((ImageView)((View)downloadListAdapter.downloads.get(position).get("view")).findViewById(R.id.actionButton)).setEnabled(true);
			// From here on, the row's action button cancels the entry's task.
			((ImageView)((View)downloadListAdapter.downloads.get(position).get("view")).findViewById(R.id.actionButton)).setOnClickListener(new CancelClickListener((DownloadTask) downloadListAdapter.downloads.get(position).get("task")));
		}
		else{
			setStatus(position, 6);
			((TextView)((View)downloadListAdapter.downloads.get(position).get("view")).findViewById(R.id.sizeTextView)).setText(Translations.translate("waitinginqueue"));
			((ProgressBarText)((View)downloadListAdapter.downloads.get(position).get("view")).findViewById(R.id.progressBarText)).setText("");	
			((ImageView)((View)downloadListAdapter.downloads.get(position).get("view")).findViewById(R.id.actionButton)).setImageResource(R.drawable.resume);
			((ImageView)((View)downloadListAdapter.downloads.get(position).get("view")).findViewById(R.id.actionButton)).setEnabled(false);
		}
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	    super.onCreateContextMenu(menu, v, menuInfo);
	    contextPos=v.getId();
	    String status=downloadListAdapter.getDownload(contextPos).get("status").toString();
	    menu.setHeaderTitle(downloadListAdapter.getDownload(contextPos).get("name").toString());
	    if (downloadListAdapter.getDownload(contextPos).get("status").equals(2)||downloadListAdapter.getDownload(contextPos).get("status").equals(1)){
	    	menu.add(0, 1, 0, Translations.translate("pause")); 
		    menu.add(0, 2, 0, Translations.translate("cancel"));
		    menu.add(0, 3, 0, Translations.translate("delete"));
	    }
	    if (downloadListAdapter.getDownload(contextPos).get("status").equals(3)){
	    	menu.add(0, 4, 0, Translations.translate("resume")); 
		    menu.add(0, 2, 0, Translations.translate("cancel"));
		    menu.add(0, 3, 0, Translations.translate("delete"));
	    }
	    if (downloadListAdapter.getDownload(contextPos).get("status").equals(4)){
	    	menu.add(0, 5, 0, Translations.translate("open"));
		    menu.add(0, 6, 0, Translations.translate("clean"));
	    }
	    if (downloadListAdapter.getDownload(contextPos).get("status").equals(5)||downloadListAdapter.getDownload(contextPos).get("status").equals(7)){
	    	menu.add(0, 7, 0, Translations.translate("restart"));
		    menu.add(0, 3, 0, Translations.translate("delete"));
	    }
	    if (downloadListAdapter.getDownload(contextPos).get("status").equals(6)){
	    	menu.add(0, 2, 0, Translations.translate("cancel"));
		    menu.add(0, 3, 0, Translations.translate("delete"));
	    }
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (contextPos >= 0){
			if (item.getItemId() == 1) {
				// Pausing only sets status 3. The running task sees it after its next read and
				// exits, and onPostExecute shows the paused row.
				setStatus(contextPos, 3);
			}
		}
		if (contextPos >= 0){
			if (item.getItemId() == 2) {
				// With status 5 the entry no longer counts as active, so startQueued can start a
				// waiting entry while the cancelled task is still finishing its last read.
				setStatus(contextPos, 5);
				((ProgressBarText)((View)downloadListAdapter.downloads.get(contextPos).get("view")).findViewById(R.id.progressBarText)).setText(Translations.translate("cancelled"));
				((TextView)((View)downloadListAdapter.downloads.get(contextPos).get("view")).findViewById(R.id.sizeTextView)).setText(AppUtils.formatSize(Long.valueOf(downloadListAdapter.downloads.get(contextPos).get("length").toString())));
				startQueued();
			}
		}
		if (contextPos >= 0){
			if (item.getItemId() == 3) {
				// Status 5 is written first, which stops a running task, then the file, the row
				// view and the database row are removed.
				setStatus(contextPos, 5);
				try{
					File file=(new File(downloadListAdapter.downloads.get(contextPos).get("destination").toString()));
					file.delete();
				}
				catch (Exception e){
					
				}
				((ProgressBarText)((View)downloadListAdapter.downloads.get(contextPos).get("view")).findViewById(R.id.progressBarText)).setText(Translations.translate("cancelled"));
				((LinearLayout)downloadListAdapter.downloads.get(contextPos).get("view")).removeAllViews();
				downloads.deleteById(Integer.parseInt(downloadListAdapter.downloads.get(contextPos).get("id").toString()));
				startQueued();
			}
		}
		if (contextPos >= 0){
			if (item.getItemId() == 4) {
				// The entry is paused here (status 3), so startDownload starts it whatever the
				// limit, and the task resumes from the stored byte count.
				startDownload(contextPos);
			}
		}
		if (contextPos >= 0){
			if (item.getItemId() == 5) {
				openFile(contextPos);
			}
		}
		if (contextPos >= 0){
			if (item.getItemId() == 6) {
				removeItem(contextPos);
			}
		}
		if (contextPos >= 0){
			if (item.getItemId() == 7) {
				restartDownload(contextPos);
			}
		}
		return true;
	}
	
	/**
	 * Every field of the entry is written, not only the status, so this is also how the byte
	 * count, length and Last-Modified reach the database. It runs on the download threads as well
	 * as on the UI thread, one call at a time, since each call closes the shared database. The entry must hold id, url, downloaded, extension, modified, length,
	 * name and destination, or a toString or parse throws before the update.
	 */
	public synchronized void setStatus(int position, int status){
		// The status is stored in the map before the map is read, so the database row gets the new
		// status along with the other fields.
		downloadListAdapter.downloads.get(position).put("status", status);
		HashMap<String, Object> download=downloadListAdapter.downloads.get(position);
		SQLiteDatabase db=downloads.dbHelper.getWritableDatabase();
		if (db!=null){
			ContentValues values=new ContentValues();
			values.put("url", download.get("url").toString());
			values.put("status", (Integer) download.get("status"));
			values.put("downloaded", Long.valueOf(download.get("downloaded").toString()));
			values.put("extension", download.get("extension").toString());
			values.put("modified", download.get("modified").toString());
			values.put("length", Long.valueOf(download.get("length").toString()));
			values.put("name", download.get("name").toString());
			values.put("destination", download.get("destination").toString());
			try{
				// An id with no row updates nothing, and an error is swallowed; the status in the
				// map has already changed either way.
				db.update("download", values, "iddownload=?", new String[]{download.get("id").toString()});
			}
			catch (Exception e){
				e.getMessage();
			}
		}
		db.close();
	}
	 
	public void openFile(int position){
		try {
			Intent fileOpenIntent=new Intent(android.content.Intent.ACTION_VIEW);
			File file=new File(downloadListAdapter.downloads.get(position).get("destination").toString());
			String newMimeType=android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(android.webkit.MimeTypeMap.getFileExtensionFromUrl(android.net.Uri.fromFile(file).toString()).toLowerCase());
			if (newMimeType==null){
				newMimeType="*/*";
			}
			fileOpenIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				fileOpenIntent.setDataAndType(
						FileProvider.getUriForFile(
								getActivity(), getActivity().getPackageName() + ".provider", file),newMimeType);
			} else {
				fileOpenIntent.setDataAndType(Uri.fromFile(file),newMimeType);
			}
			startFragmentActivity(DownloadFragment.this, fileOpenIntent);
		}
		catch (Exception e){
			
		}
	}
	
	/**
	 * Posts an ongoing notification that opens DownloadActivity. The builder call depends on the
	 * SDK: getNotification() before Jelly Bean, build() after, and a set color from Lollipop. From
	 * Android O a channel is required, so channel "1329" is created first; a local manager creates
	 * the channel, while the field posts the notification.
	 */
	public void showNotification(){
		notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification;
		PendingIntent pendingIntent = AppHelper.getPendingActivity(getContext(), 0, new Intent(getContext(), com.welrozo.easy.browser.activity.DownloadActivity.class));
		if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN){
			notification = new Notification.Builder(getContext())
			.setContentTitle("Download Manager")
			.setContentText(Translations.translate("running"))
			.setSmallIcon(R.drawable.iconoot)
			.setContentIntent(pendingIntent)
			.setOngoing(true)
			.setAutoCancel(false)
			.getNotification();
		}
		else if (sdkVersion < Build.VERSION_CODES.LOLLIPOP) {
			notification = new Notification.Builder(getContext())
			.setContentTitle("Download Manager")
			.setContentText(Translations.translate("running"))
			.setSmallIcon(R.drawable.iconoot)
			.setContentIntent(pendingIntent)
			.setOngoing(true)
			.setAutoCancel(false)
			.build();
		}
		else if (sdkVersion < Build.VERSION_CODES.O) {
			notification = new Notification.Builder(getContext())
			.setContentTitle("Download Manager")
			.setContentText(Translations.translate("running"))
			.setSmallIcon(R.drawable.iconoot)
			.setColor(0x4ebf46)
			.setContentIntent(pendingIntent)
			.setOngoing(true)
			.setAutoCancel(false)
			.build();
		}
		else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				String CHANNEL_ID="1329";
				CharSequence name = "terminal";
				String description = "running";
				int importance = NotificationManager.IMPORTANCE_DEFAULT;
				NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
				mChannel.setDescription(description);
				NotificationManager notificationManager = getActivity().getSystemService(NotificationManager.class);
				notificationManager.createNotificationChannel(mChannel);
			}
			notification = new Notification.Builder(getContext(), "1329")
			.setContentTitle("Download Manager")
			.setContentText(Translations.translate("running"))
			.setSmallIcon(R.drawable.iconoot)
			.setColor(0x4ebf46)
			.setContentIntent(pendingIntent)
			.setOngoing(true)
			.setAutoCancel(false)
			.build();
		}
		// Posted under id 283, the id that onResume and onDestroy cancel.
		notificationManager.notify(283, notification);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
											String permissions[], int[] grantResults) {
		// 20001 comes from addFromIntent and retries it. 20002 comes from the add menu item and
		// opens the add dialog. 20003 only shows a toast when access is denied.
		switch (requestCode) {
			case 20001: {
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					addFromIntent();
				} else {
					Toast.makeText(getActivity().getApplicationContext(),
							Translations.translate("permissiondenied"), Toast.LENGTH_LONG).show();
				}
				return;
			}
			case 20003: {
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				} else {
					Toast.makeText(getActivity().getApplicationContext(),
							Translations.translate("permissiondenied"), Toast.LENGTH_LONG).show();
					return;
				}
				return;
			}
			case 20002: {
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					showAddDialog();
				} else {
					Toast.makeText(getActivity().getApplicationContext(),
							Translations.translate("permissiondenied"), Toast.LENGTH_LONG).show();
					return;
				}
				return;
			}
		}
	}
	
	/**
	 * Logs a fixed line, ignores a null intent, and starts the activity from the fragment
	 * otherwise.
	 */
	public static void startFragmentActivity(Fragment fragment,
											 Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> " + "Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) { return;
		}
		fragment.startActivity(intent);
	}
	
	@Override
	public void onResume(){
		// Does anything only if a cached setting differs from the stored one; the new buffer size
		// affects tasks started after this.
		if (maxDownloads!=Integer.parseInt(sharedPreferences.getString("opt_maximumdownloads", "10")) || bufferSize!=Integer.parseInt(sharedPreferences.getString("opt_buffersize", "1024")) || notifications!=sharedPreferences.getBoolean("opt_notifications", true) || confirmExit!=sharedPreferences.getBoolean("opt_confirmexit", true) ||  !sharedPreferences.getString("opt_downloadmode", "simultaneous").equals(downloadMode)){
			bufferSize=Integer.parseInt(sharedPreferences.getString("opt_buffersize", "1024"));
			confirmExit=sharedPreferences.getBoolean("opt_confirmexit", true);
			if (!(notifications==sharedPreferences.getBoolean("opt_notifications", true))) {
				if (sharedPreferences.getBoolean("opt_notifications", true)) {
					showNotification();
				}
				else{
					try{
						// notificationManager is set only in showNotification, so it is null if
						// the notification was never posted; the catch absorbs that.
						notificationManager.cancel(283);
					}
					catch (Exception e){
						
					}
				}
				notifications=sharedPreferences.getBoolean("opt_notifications", true);
			}
			if (maxDownloads!=Integer.parseInt(sharedPreferences.getString("opt_maximumdownloads", "10")) || !sharedPreferences.getString("opt_downloadmode", "simultaneous").equals(downloadMode)){
				downloadMode=sharedPreferences.getString("opt_downloadmode", "simultaneous");
				maxDownloads=Integer.parseInt(sharedPreferences.getString("opt_maximumdownloads", "10"));
				// A higher limit, or a change of mode, can free slots for waiting entries; a lower
				// limit leaves running downloads alone.
				startQueued();
			}
		}
		super.onResume();
	}
	
	@Override
	public void onDestroy(){
		try{
			// Removes the ongoing notification; the catch covers a manager that was never set.
			notificationManager.cancel(283);
		}
		catch (Exception e){}
		super.onDestroy();
	}

}
