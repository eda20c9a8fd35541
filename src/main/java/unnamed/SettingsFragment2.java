/*
 * Preference screen that keeps its switches, list summaries and download location in step with two
 * SharedPreferences stores: the 'setting' file holds the incognito and no-image flags, and the
 * default store holds mode, rendering, ordering and the other list values. onCreate looks up the
 * switches and wires their listeners. onResume refreshes every summary and registers this fragment
 * as the change listener, and onPause unregisters it, so summaries follow changes only while the
 * screen is resumed. Storage-related items check WRITE_EXTERNAL_STORAGE before starting a task,
 * picker or intent, and otherwise only ask for the permission. Several toggles also set static
 * flags on SearchSuggestions.
 */
package unnamed;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.safedk.android.utils.Logger;
import com.welrozo.easy.browser.activity.ClearActivity;
import com.welrozo.easy.browser.activity.TokenActivity;
import com.welrozo.easy.browser.activity.WhitelistActivity;

import java.util.List;
import java.util.Objects;

import pub.devrel.easypermissions.AppSettingsDialog;

public class SettingsFragment2 extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener, PermissionCallback, IntEventListener {

  public Activity activity;
  public String[] renderingModes;
  public String[] downloadOptionValues;
  public String[] sortOrderLabels;
  public String[] textSizeLabels;
  public String[] sampleLabels;
  public SwitchPreference modePreference;
  public ListPreference renderingPreference;
  public ListPreference sortOrderPreference;
  public ListPreference textSizePreference;
  public ListPreference samplesPreference;
  public SwitchPreference noImagePreference;
  public SwitchPreference incognitoPreference;
  public CheckBoxPreference saveTabsPreference;
  public Preference downloadLocationPreference;
  public boolean databaseChanged = false;
  public SharedPreferences settingsPrefs;
  public SharedPreferences defaultPrefs;
  /**
   * Counts taps on the version entry. Nothing here resets it, so from the seventh tap on, every
   * further tap shows the toast and calls handleSecretTap again.
   */
  public int easterEggClicks = 0;

  public SettingsFragment2() {
    // Required empty public constructor
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.xml.preferences);

    defaultPrefs = this.getActivity().getSharedPreferences("setting", Context.MODE_PRIVATE);
    activity = getActivity();
    incognitoPreference = (SwitchPreference) findPreference(getActivity().getResources().getString(R.string.pref_incognito));
    noImagePreference = (SwitchPreference) findPreference(getActivity().getResources().getString(R.string.pref_no_image));
    modePreference = (SwitchPreference) findPreference(getActivity().getResources().getString(R.string.pref_mode));
    settingsPrefs = this.getActivity().getSharedPreferences("setting", Context.MODE_PRIVATE);
    // This overwrites the value set a few lines earlier. From here on, defaultPrefs is the default
    // preference store, while settingsPrefs is the 'setting' file.
    defaultPrefs = PreferenceManager.getDefaultSharedPreferences(activity);

    // Both switches are taken out of the 'pfc' category and so are not shown, yet they are still
    // initialised and given listeners below.
    PreferenceCategory category = (PreferenceCategory) findPreference("pfc");
    category.removePreference(incognitoPreference);
    category.removePreference(noImagePreference);

    // The mode is stored as a string, and Integer.valueOf throws NumberFormatException if it is
    // not numeric. Only "1" checks the switch; any other number, such as "0" or "2", leaves it
    // unchecked.
    if (Integer.valueOf(defaultPrefs.getString(getString(R.string.pref_mode_value), "0")) == 1)
      modePreference.setChecked(true);
    else
      modePreference.setChecked(false);

    if (settingsPrefs.getBoolean("noimage", false)) {
      noImagePreference.setChecked(true);
    } else {
      noImagePreference.setChecked(false);
    }

    if (settingsPrefs.getBoolean("incognito", false)) {
      incognitoPreference.setChecked(true);
    } else {
      incognitoPreference.setChecked(false);
    }

    incognitoPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
      @Override
      public boolean onPreferenceChange(Preference preference, Object newValue) {
        return toggleIncognito();
      }
    });

    noImagePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
      @Override
      public boolean onPreferenceChange(Preference preference, Object newValue) {
        return toggleNoImage();
      }
    });

    modePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
      @Override
      public boolean onPreferenceChange(Preference preference, Object newValue) {

        // The new value is ignored and the stored string is flipped by hand instead: a saved "1"
        // becomes "0" and unchecks the switch, and anything else becomes "1" and checks it.
        // Returning false keeps the framework from also persisting newValue.
        int mode = Integer.valueOf(defaultPrefs.getString(getString(R.string.pref_mode_value), "0"));

        // modeToggled is set to 1 whichever way the mode flips.
        SearchSuggestions.modeToggled = 1;
        if (mode == 1) {
          defaultPrefs.edit().putString(activity.getString(R.string.pref_mode_value), "0").apply();
          modePreference.setChecked(false);
        } else {
          defaultPrefs.edit().putString(activity.getString(R.string.pref_mode_value), "1").apply();
          modePreference.setChecked(true);
        }
        return false;
      }
    });
    // This checkbox is only looked up here; its checked state is set in onResume and
    // onSharedPreferenceChanged.
    saveTabsPreference = (CheckBoxPreference) findPreference(getActivity().getResources().getString(R.string.pref_tabs));

  }

  @Override
  public void onPause() {
    super.onPause();
    getPreferenceScreen().getSharedPreferences()
        .unregisterOnSharedPreferenceChangeListener(this);
  }

  @Override
  public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
                                       final Preference preference) {

    // Items are told apart by their title resource id, so two items sharing a title take the same
    // branch. Items with no matching case only reach the superclass call.
    switch (preference.getTitleRes()) {

      case R.string.pref_title_clearhistory:
        // The helper calls startActivityForResult on the host activity, so results come back to
        // that activity's onActivityResult under code 260, not to this fragment.
        safeStartActivityForResult(activity,
            new Intent(activity, ClearActivity.class), 260);
        break;
      case R.string.pref_title_export_bookmarks:
        // Below M the permission comes with install, so the export runs at once. On M and up it
        // runs only if the permission is already held; otherwise only a request is made, and after
        // a grant the user has to tap the item again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          if (ContextCompat.checkSelfPermission(activity, permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            new BookmarkExportTask(activity).execute();
          } else {
            ensureStoragePermission();
          }
        } else {
          new BookmarkExportTask(activity).execute();
        }
        break;

      case R.string.pref_title_export_whitelist:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          if (ContextCompat.checkSelfPermission(activity, permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            new ExportWhitelistTask(activity).execute();
          } else {
            ensureStoragePermission();
          }
        } else {
          new ExportWhitelistTask(activity).execute();
        }
        break;

      case R.string.pref_title_import_whitelist:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          if (ContextCompat.checkSelfPermission(activity, permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Intent importIntent = new Intent(Intent.ACTION_GET_CONTENT);
            importIntent.setType("text/plain");
            importIntent.addCategory(Intent.CATEGORY_OPENABLE);
            // Request code 256 marks the whitelist file pick and 259 the bookmarks file pick, so
            // the activity can tell the two results apart.
            safeStartActivityForResult(activity, importIntent, 256);
          } else {
            ensureStoragePermission();
          }
        } else {
          Intent importIntent = new Intent(Intent.ACTION_GET_CONTENT);
          importIntent.setType("text/plain");
          importIntent.addCategory(Intent.CATEGORY_OPENABLE);
          safeStartActivityForResult(activity, importIntent, 256);
        }
        break;

      case R.string.pref_title_import_bookmarks:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          if (ContextCompat.checkSelfPermission(activity, permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Intent importIntent = new Intent(Intent.ACTION_GET_CONTENT);
            importIntent.setType("text/plain");
            importIntent.addCategory(Intent.CATEGORY_OPENABLE);
            safeStartActivityForResult(activity, importIntent, 259);
          } else {
            ensureStoragePermission();
          }
        } else {
          Intent importIntent = new Intent(Intent.ACTION_GET_CONTENT);
          importIntent.setType("text/plain");
          importIntent.addCategory(Intent.CATEGORY_OPENABLE);
          safeStartActivityForResult(activity, importIntent, 259);
        }
        break;

      case R.string.pref_title_set_download_location:

        // The pre-M branch hands the picker's result to CallbackForwarder and the M-and-up branch
        // to DialogSelectListener. Both wrap this fragment, and both start at the external storage
        // root.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
          FolderPickerDialog picker = new FolderPickerDialog(activity);
          picker.setOptions(true, false);
          picker.setStartPath(Environment.getExternalStorageDirectory().getAbsolutePath());
          picker.listener = new CallbackForwarder(SettingsFragment2.this);
          picker.build();
          picker.show();
        } else {
          if (ContextCompat.checkSelfPermission(activity, permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            FolderPickerDialog picker = new FolderPickerDialog(activity);
            picker.setOptions(true, false);
            picker.setStartPath(Environment.getExternalStorageDirectory()
                .getAbsolutePath());
            picker.listener = new DialogSelectListener(SettingsFragment2.this);
            picker.build();
            picker.show();
          } else {
            ensureStoragePermission();
          }
        }
        break;
      case R.string.app_token:
        safeStartActivity(activity, new Intent(activity, TokenActivity.class));
        break;
      case R.string.credit_version:
        easterEggClicks++;
        // The check is >= rather than ==, so every tap after the sixth triggers again.
        if (easterEggClicks >= 7) {
          ToastUtil.showToast(activity, "hello world...");
          AppUtils.handleSecretTap(activity);
        }
        break;
      case R.string.title_whitelist:
        safeStartActivity(activity,
            new Intent(activity, WhitelistActivity.class));
        break;

    }

    // The superclass call runs for every item, including the ones handled above.
    return super.onPreferenceTreeClick(preferenceScreen, preference);
  }


  public final void requestStoragePermission() {
    // Asks for WRITE_EXTERNAL_STORAGE under request code 1001, with the directory-picker rationale
    // text.
    AppHelper.requestPermissions(getActivity(),
        getString(R.string.storage_permission_dir_picker_desc), 1001,
        permission.WRITE_EXTERNAL_STORAGE);
  }

  /**
   * Returns true when the permission is held or the device is below M. Otherwise it starts a
   * request and returns false at once, without waiting for the answer. The callers in
   * onPreferenceTreeClick ignore the returned value.
   */
  public final boolean ensureStoragePermission() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (!AppHelper.hasPermission(getActivity(),
          permission.WRITE_EXTERNAL_STORAGE)) {
        requestStoragePermission();
        return false;
      }
    }
    return true;
  }

  @Override
  public void onResume() {
    super.onResume();

    // The change listener is unregistered while paused, so the checkbox is synced from AppPrefs
    // again on every resume.
    if (AppPrefs.getSaveTabs(activity)) {
      saveTabsPreference.setChecked(true);
    } else {
      saveTabsPreference.setChecked(false);
    }

    SharedPreferences sharedPrefs = getPreferenceScreen().getSharedPreferences();
    // Registering here pairs with the unregister in onPause. The label arrays and list preference
    // fields assigned below are read by onSharedPreferenceChanged.
    sharedPrefs.registerOnSharedPreferenceChangeListener(this);

    renderingModes = getResources().getStringArray(R.array.rendering_modes);
    renderingPreference = (ListPreference) findPreference(getString(R.string.pref_rendering));
    // The stored string must parse as an integer. Values 0 to 4 index renderingModes; for example,
    // "2" shows the third mode name, and any other number shows the unknown summary.
    int renderingMode = Integer.valueOf(sharedPrefs.getString(getString(R.string.pref_rendering), "0"));

    if (renderingMode >= 0 && renderingMode <= 4) {
      renderingPreference.setSummary(renderingModes[renderingMode]);
    } else {
      renderingPreference.setSummary(getString(R.string.pref_summary_unknown));
    }

    downloadOptionValues = getResources().getStringArray(R.array.download_values);
    downloadLocationPreference = findPreference(getString(R.string.pref_userset_download_loc));
    // The summary reads "LocationDownload" from the preferences opened with a null name, and falls
    // back to /storage/emulated/0/browser when that entry is unset.
    downloadLocationPreference.setSummary(activity.getSharedPreferences((String) null, Context.MODE_PRIVATE).getString("LocationDownload", "/storage/emulated/0/browser"));

    sortOrderLabels = getResources().getStringArray(R.array.sortorder_titles);
    // The stored ordering number is used directly as an index, so it must fall within
    // sortOrderLabels; the default "0" shows the first label.
    String sortValue = sortOrderLabels[Integer.valueOf(sharedPrefs.getString(getString(R.string.pref_ordering), "0"))];
    sortOrderPreference = (ListPreference) findPreference(getString(R.string.pref_ordering));
    sortOrderPreference.setSummary(sortValue);

    textSizeLabels = getResources().getStringArray(R.array.amount_records);
    // The default here is "2", so an unset text size shows the third label of amount_records.
    String textSizeValue = textSizeLabels[Integer.valueOf(sharedPrefs.getString(getString(R.string.pref_datatextsize), "2"))];
    textSizePreference = (ListPreference) findPreference(getString(R.string.pref_datatextsize));
    textSizePreference.setSummary(textSizeValue);

    sampleLabels = getResources().getStringArray(R.array.samples_names);
    // As with ordering, the stored samples number must be a valid index into sampleLabels.
    String sampleValue = sampleLabels[Integer.valueOf(sharedPrefs.getString(getString(R.string.pref_samples), "0"))];
    samplesPreference = (ListPreference) findPreference(getString(R.string.pref_samples));
    samplesPreference.setSummary(sampleValue);

    // The app's versionName becomes the summary. A NameNotFoundException only prints a stack trace
    // and leaves the summary as it was.
    try {
      Preference versionPreference = findPreference(getString(R.string.credit_version));
      versionPreference.setSummary(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                        String key) {

    // Set for every changed key, including keys none of the branches below handle.
    preferenceChanged = true;

    // The new value is not read here. The save-tabs flag in AppPrefs is flipped from its current
    // state, the checkbox is made to match, and saveTabsToggled is raised.
    if (key.equals(getString(R.string.pref_tabs))) {
      SearchSuggestions.saveTabsToggled = true;
      if (AppPrefs.getSaveTabs(activity)) {
        AppPrefs.setSaveTabs(activity, false);
        saveTabsPreference.setChecked(false);
      } else {
        AppPrefs.setSaveTabs(activity, true);
        saveTabsPreference.setChecked(true);
      }
    }

    if (key.equals(getString(R.string.pref_rendering))) {
      int mode = Integer.valueOf(sharedPreferences.getString(key, "0"));
      if (mode < 0 || mode > 4) {
        // An out-of-range rendering value is replaced by "5" and labelled unknown, while 0 to 4
        // take the matching mode name.
        renderingPreference.setValue("5");
        renderingPreference.setSummary(R.string.pref_summary_unknown);
      } else {
        renderingPreference.setSummary(renderingModes[mode]);
      }
    } else if (key.equals(getString(R.string.pref_userset_download_loc))) {
      // This branch reads defaultPrefs under the preference's own key, not the "LocationDownload"
      // entry that onResume shows.
      downloadLocationPreference.setSummary(defaultPrefs.getString(getString(R.string.pref_userset_download_loc), "/storage/emulated/0/browser"));
    } else if (key.equals(getString(R.string.pref_ordering))) {
      // The same index rule as in onResume applies: the stored number must be within the label
      // array.
      sortOrderPreference.setSummary(sortOrderLabels[Integer.valueOf(sharedPreferences.getString(key, "0"))]);
    } else if (key.equals(getString(R.string.pref_datatextsize))) {
      textSizePreference.setSummary(textSizeLabels[Integer.valueOf(sharedPreferences.getString(key, "2"))]);
    } else if (key.equals(getString(R.string.pref_samples))) {
      samplesPreference.setSummary(sampleLabels[Integer.valueOf(sharedPreferences.getString(key, "0"))]);
    } else if (key.equals(getString(R.string.pref_accept_cookies))) {
      // Applies the change to the WebView CookieManager right away, and accepts cookies when the
      // key is missing.
      CookieManager.getInstance().setAcceptCookie(sharedPreferences.getBoolean(getString(R.string.pref_accept_cookies), true));
    } else if (key.equals(getString(R.string.pref_context_menu_mode))) {
      // No preference on this screen shows the context menu mode, so none follows it.
    }
  }
  /**
   * Nothing in this class clears this flag once it is set.
   */
  public boolean preferenceChanged = false;

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Passes the raw result on to AppHelper, with this fragment as the callback target.
    AppHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override
  public void onIndexSelected(int index) {

  }

  @Override
  public void onIndexChanged(int index) {

  }
  @Override
  public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    // If any of perms is reported as permanently denied, the user is sent to the system settings
    // dialog under code 1003. Otherwise storage is requested again if still denied, and if not,
    // phone state is requested under 1002, so a single call asks for at most one permission.
    if (AppHelper.isAnyPermissionPermanentlyDenied(getActivity(),
        perms)) {
      Activity hostActivity = getActivity();
      new AppSettingsDialog.Builder(hostActivity)
          .setTitle(hostActivity.getString(R.string.permission_settings_title))
          .setRationale(hostActivity.getString(R.string.permission_settings_rationale))
          .setRequestCode(1003)
          .build()
          .show();
    } else {
      if (AppHelper.isPermissionDenied(
          (FragmentActivity) Objects.requireNonNull(getActivity()),
          permission.WRITE_EXTERNAL_STORAGE)) {
        requestStoragePermission();
      } else if (AppHelper.isPermissionDenied(getActivity(),
          permission.READ_PHONE_STATE)) {
        AppHelper.requestPermissions(getActivity(),
            getString(R.string.storage_permission_debug_desc),
            1002,
            permission.READ_PHONE_STATE);
      }
    }
  }
  @Override
  public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
  }
  public void updateDownloadLocation(String downloadLocation) {
    // Stores the path through AppPrefs and shows it as the summary at once, without waiting for
    // the preference listener.
    AppPrefs.setLocationDownload(activity, downloadLocation);
    downloadLocationPreference.setSummary(downloadLocation);
  }

  public void setDownloadLocation(String downloadLocation) {
    // Same steps as updateDownloadLocation.
    AppPrefs.setLocationDownload(activity, downloadLocation);
    downloadLocationPreference.setSummary(downloadLocation);
  }

  public boolean toggleIncognito() {

    // The state is flipped from the switch's current value, not from newValue.
    if (incognitoPreference.isChecked()) {
      SharedPreferences.Editor editor = settingsPrefs.edit();
      editor.putBoolean("incognito", false);
      editor.apply();
      incognitoPreference.setChecked(false);

    } else {
      // Turning incognito on also turns save-tabs off and raises incognitoTurnedOn. Turning it off
      // restores neither.
      SharedPreferences.Editor editor = settingsPrefs.edit();
      editor.putBoolean("incognito", true);
      editor.apply();
      SearchSuggestions.incognitoTurnedOn = true;
      AppPrefs.setSaveTabs(getActivity(), false);
      incognitoPreference.setChecked(true);
    }
    // Returning false stops the framework from persisting the value, since the switch was already
    // set by hand above.
    return false;
  }

  public boolean toggleNoImage() {
    // Set to 1 on every call, whichever way the flag goes.
    SearchSuggestions.noImageToggled = 1;

    if (noImagePreference.isChecked()) {
      SharedPreferences.Editor editor = settingsPrefs.edit();
      editor.putBoolean("noimage", false);
      editor.apply();
      noImagePreference.setChecked(false);

    } else {
      SharedPreferences.Editor editor = settingsPrefs.edit();
      editor.putBoolean("noimage", true);
      editor.apply();
      noImagePreference.setChecked(true);
    }
    return false;
  }

  public static void safeStartActivityForResult(Activity activity, Intent intent, int requestCode){
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
    // Logs first and then returns without starting anything when the intent is null.
    if (intent == null) {
      return;
    }
    activity.startActivityForResult(intent, requestCode);
    return;
  }

  public static void safeStartActivity(Activity activity, Intent intent){
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
    // Same null guard as safeStartActivityForResult, but starts the activity without asking for a
    // result.
    if (intent == null) {
      return;
    }
    activity.startActivity(intent);
    return;
  }
}
