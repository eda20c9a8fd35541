/*
 * Runs the browser screen. onCreate wires the views, the download panel and the home tab, then
 * handleIntent opens any link that was passed in. loadUrl turns typed text into an address or a
 * search URL, and loadTabUrl puts it in the current tab, swapping the home tab for a fresh
 * NinjaWebView. The tabs list and currentTab are the shared tab state that showTab, newTab and
 * closeAlbum keep in step with the pager adapter and the tab count. When tabs are saved, the tab
 * database and SearchSuggestions.currentTabPosition track the position, and updateProgress stores
 * each finished page's URL and picture.
 */
package com.welrozo.easy.browser.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.welrozo.easy.browser.App;
import com.welrozo.easy.browser.R;
import com.welrozo.easy.browser.adapter.EnchantedPagerAdapterTab;
import com.welrozo.easy.browser.model.WebItem;
import com.welrozo.easy.browser.service.HolderService;
import com.welrozo.easy.browser.view.NinjaRelativeLayout;
import com.welrozo.easy.browser.view.NinjaWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import unnamed.AlbumInterface;
import unnamed.AppHelper;
import unnamed.AppPrefs;
import unnamed.AppUtils;
import unnamed.BrowserDownloadListener;
import unnamed.BrowserPathListener;
import unnamed.BrowserController;
import unnamed.ClearHistoryClickListener;
import unnamed.ContextHolder;
import unnamed.DownloadItem2;
import unnamed.EditorActionHandler;
import unnamed.FolderPickerDialog;
import unnamed.SuggestionAdapter;
import unnamed.HistoryCallback;
import unnamed.PanelExpandClickListener;
import unnamed.ScanQrClickListener;
import unnamed.VideoCleanerClickListener;
import unnamed.SearchSuggestions;
import unnamed.StringPair;
import unnamed.SuggestionLoadTask;
import unnamed.TabCloseHost;
import unnamed.TabDatabaseHelper;
import unnamed.TabSelectionHost;
import unnamed.TimeItemAdapter;
import unnamed.TouchListener;
import unnamed.WebItemAdapter;
import unnamed.WebViewRegistry;

/**
 * The browser's main screen: the address bar with suggestions, the current tab (a page or the home
 * tab), the tab switcher and the menu that opens the other screens. Tabs live in memory, or in the
 * tab database when the save-tabs setting is on (and incognito is off).
 */
public class BrowserActivity extends AppCompatActivity implements BrowserController, TabCloseHost, TabSelectionHost, HistoryCallback {
    /**
     * Links showFileChooser to onActivityResult. The scanner uses 94 as its activity code and 23
     * as the permission code that opens it, so all three values must stay distinct.
     */
    public static final int REQUEST_FILE_CHOOSER = 95;

    /**
     * Same object as downloadPanel; both are set in onCreate. Being static, they hold the view of
     * the most recently created activity.
     */
    public static SlidingUpPanelLayout slidingPanel;
    public static boolean panelExpanded;
    /**
     * Set by handleIntent from the "nohistory" extra. An intent carrying only OPEN does not reset
     * it, so the last value carries over.
     */
    public static boolean privateBrowsing;
    // The download panel: a page's file link fills it (BrowserDownloadListener), its button downloads.
    public static SlidingUpPanelLayout downloadPanel;
    public static boolean panelCollapsed, downloadPanelOpen;
    public static View collapsedLayout, expandedLayout, downloadButton, downloadStatusView, downloadInfoView, downloadHintView;
    public static TextView fileNameView, panelMessageView, selectedPathView;
    /**
     * downloadUrl is only read in this class, when the download button is tapped. selectedPath is
     * reset to the download directory on every onResume.
     */
    public static String downloadUrl, panelMessage, selectedPath;

    public NestedScrollView bottomSheet;
    public ViewPager viewPager;
    public View tabOverview;
    public Animation hideAnimation;
    public View mainLayout, bottomBar, homeLayout, webLayout;
    public RelativeLayout infoLayout;
    /**
     * Normally one of the entries in tabs. After a saved-tabs newTab it can be the home layout
     * even when tabs no longer holds it.
     */
    public AlbumInterface currentTab;
    public List<AlbumInterface> tabs = new ArrayList<>();
    public SharedPreferences preferences;
    public TabDatabaseHelper tabsDatabase;
    /**
     * A pageMode of 1 means the info layout is shown in place of the page. updateProgress sets it
     * back to 0 when a load finishes.
     */
    public int pageMode, screenWidth, screenHeight;
    public ArrayList<StringPair> savedTabs;
    public EnchantedPagerAdapterTab tabsAdapter;
    public Context analytics;
    public EditText urlInput;
    public View suggestionContainer, suggestionView;
    public SuggestionAdapter suggestionAdapter;
    /**
     * suggestions is the adapter's own list, so clearing it and notifying the adapter empties the
     * suggestion view.
     */
    public ArrayList<DownloadItem2> newSuggestions = new ArrayList<>(), suggestions = new ArrayList<>(), allSuggestions = new ArrayList<>();
    public ProgressBar progressBar;
    public TextView tabCountView;
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Held from showFileChooser until onActivityResult, then cleared, so the page's callback is
     * answered exactly once.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public ArrayList<WebItem> favourites;
    public GridView homeGrid;

    public interface ViewTouchCallback extends TouchListener.TouchCallback {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        ((App) getApplication()).browserActivity = this;
        analytics = this;
        // The "setting" file holds the incognito flag read by savingTabs and by the menu.
        // Search-engine settings come from the default prefs, in loadUrl.
        preferences = getSharedPreferences("setting", MODE_PRIVATE);
        tabsDatabase = new TabDatabaseHelper(this);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        hideAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);

        // A single panel serves as both slidingPanel and downloadPanel.
        slidingPanel = downloadPanel = findViewById(R.id.sliding_layout);
        slidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.SimplePanelSlideListener() {
            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Only collapsing is handled; other states leave the flags as they were. The
                // collapsed bar becomes visible again, and its click listener expands the panel.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    panelCollapsed = true;
                    downloadPanelOpen = false;
                    collapsedLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Assigned after the slide listener is added. That listener reads the static field only
        // when the panel changes state, and by then it is set.
        collapsedLayout = findViewById(R.id.download_collapsed);
        collapsedLayout.setOnClickListener(PanelExpandClickListener.INSTANCE);
        expandedLayout = findViewById(R.id.download_expanded);
        downloadButton = findViewById(R.id.download_button);
        // downloadUrl is read at tap time, not when this listener is made, so the tap uses
        // whatever link last filled the panel.
        downloadButton.setOnClickListener(v -> handleDownloadUrl(downloadUrl));
        // The three names refer to one view.
        downloadStatusView = downloadInfoView = downloadHintView = findViewById(R.id.download_hint);
        fileNameView = findViewById(R.id.download_file_name);
        panelMessageView = findViewById(R.id.download_message);
        panelMessage = getString(R.string.download_panel_message);
        selectedPathView = findViewById(R.id.download_path);
        selectedPathView.setOnClickListener(v -> {
            FolderPickerDialog picker = new FolderPickerDialog(this);
            picker.setOptions(true, false);
            // selectedPath is set in onResume, which always runs before the user can tap this.
            picker.setStartPath(selectedPath);
            picker.listener = BrowserPathListener.INSTANCE;
            picker.build();
            picker.show();
        });
        bottomSheet = findViewById(R.id.bottom_sheet);
        bottomBar = findViewById(R.id.bottom_bar);
        mainLayout = findViewById(R.id.main_layout);
        webLayout = findViewById(R.id.web_layout);
        infoLayout = findViewById(R.id.info_layout);
        tabOverview = findViewById(R.id.tab_overview);
        viewPager = findViewById(R.id.tab_pager);
        progressBar = findViewById(R.id.page_progress);
        tabCountView = findViewById(R.id.tab_count);
        tabCountView.setOnClickListener(v -> showTabOverview());
        findViewById(R.id.tab_new).setOnClickListener(v -> newTab());
        findViewById(R.id.scan_qr).setOnClickListener(new ScanQrClickListener(this));
        findViewById(R.id.video_cleaner).setOnClickListener(new VideoCleanerClickListener(this));

        NinjaRelativeLayout home = findViewById(R.id.home_layout);
        home.setBrowserController(this);
        home.setAlbumTitle(getString(R.string.home));
        home.setFlag(258);
        homeLayout = home;
        // The home layout starts as the only tab and the current one, so tabs is never empty at
        // launch.
        tabs.add(home);
        currentTab = home;
        homeGrid = findViewById(R.id.home_grid);
        homeGrid.setOnItemClickListener(this::onFavouriteClick);
        showFavourites();

        urlInput = findViewById(R.id.url_input);
        suggestionContainer = findViewById(R.id.suggestion_container);
        suggestionView = findViewById(R.id.suggestion_list);
        suggestionAdapter = new SuggestionAdapter(this, suggestions);
        RecyclerView suggestionList = (RecyclerView) suggestionView;
        suggestionList.setLayoutManager(new LinearLayoutManager(this));
        suggestionList.setAdapter(suggestionAdapter);
        urlInput.setOnEditorActionListener(new EditorActionHandler(this, urlInput, null, null, null));
        // Creating the callback with an empty body works only because TouchCallback's methods all
        // have defaults, so the web layout's listener keeps every default.
        webLayout.setOnTouchListener(new TouchListener(webLayout, new ViewTouchCallback() {
        }));
        urlInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText calls from showTab, loadTabUrl and newTab also fire this watcher. The
                // focus test stops them from opening the suggestion list while the bar is not
                // focused.
                if (urlInput.hasFocus()) {
                    showSuggestions(s.toString());
                }
            }
        });

        // The adapter is given the same tabs list, so calling refreshTabViews after each change
        // keeps the pager and the count in step.
        tabsAdapter = new EnchantedPagerAdapterTab(tabs, this, this, new ArrayList<>(), tabsDatabase, this);
        viewPager.setAdapter(tabsAdapter);
        if (savingTabs()) {
            // The saved tabs come back; the first one opens again.
            if (tabsDatabase.getTabCount() == 0) {
                // An empty database gets row "0", so position 0 always has a record to read and
                // update.
                tabsDatabase.insertTab("0", null, null, "null");
            }
            // A relaunch always resumes at position 0, whichever tab was open last.
            SearchSuggestions.currentTabPosition = 0;
            String url = tabsDatabase.getUrl("0");
            // With no stored URL, the home tab stays showing.
            if (url != null) {
                loadTabUrl(url);
            }
        }
        updateTabCount();
        // Runs after the tabs are restored, so a link passed in loads over the restored first
        // page, in the current tab.
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the newest intent for any later reads.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * A link handed on by HolderActivity: "url" (with "nohistory") after the hold, "OPEN" from its
     * options.
     */
    public void handleIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        if (url != null) {
            // Only an intent with "url" updates the flag.
            privateBrowsing = intent.getBooleanExtra("nohistory", false);
        } else {
            url = intent.getStringExtra("OPEN");
        }
        if (url != null) {
            // loadUrl trims the text and ignores it if it is empty.
            loadUrl(url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Points at the last resumed activity. onDestroy clears it only if it still points here.
        ContextHolder.current = this;
        // Re-read on every resume, so the panel starts from the directory AppUtils reports rather
        // than a folder picked before the user left.
        selectedPath = AppUtils.getDownloadDirectory(this).getPath();
        selectedPathView.setText(selectedPath);
        // A bookmark or history entry chosen in HistoryBookmarksActivity.
        if (SearchSuggestions.loadSelectedUrl == 1) {
            // Each flag is reset before its load, so a later resume does not open the same address
            // again.
            SearchSuggestions.loadSelectedUrl = 0;
            loadUrl(SearchSuggestions.selectedUrl);
        }
        // A private site opened from the vault.
        if (SearchSuggestions.loadPendingUrl) {
            SearchSuggestions.loadPendingUrl = false;
            if (SearchSuggestions.pendingUrlInNewTab) {
                newTab();
            }
            loadUrl(SearchSuggestions.pendingUrl);
        }
        // Links that HolderService kept while another one was being opened.
        for (DownloadItem2 site : HolderService.takeWaiting()) {
            // Example: two waiting links give two pages. loadTabUrl replaces the home entry with
            // the first page, so the second newTab adds the home layout again and the second link
            // becomes its own page.
            newTab();
            loadUrl(site.url);
        }
    }

    @Override
    public void onDestroy() {
        // All registered web views are destroyed before the shared references are released.
        WebViewRegistry.destroyAll();
        // Clears the application's reference only if it still points here, so a newer activity's
        // registration survives this teardown.
        if (((App) getApplication()).browserActivity == this) {
            ((App) getApplication()).browserActivity = null;
        }
        if (ContextHolder.current == this) {
            ContextHolder.current = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Order matters. A full-screen video closes first, then the tab overview, then the page
        // steps back in its history; only when none of these applies does the activity close.
        if (customView != null) {
            onHideCustomView();
        } else if (tabOverview.getVisibility() == View.VISIBLE) {
            hideTabOverview();
        } else if (currentTab instanceof NinjaWebView && ((NinjaWebView) currentTab).canGoBack()) {
            ((NinjaWebView) currentTab).goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_browser, menu);
        return true;
    }

    /** The private-browsing item shows whether pages stay out of the history. */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_incognito).setIcon(preferences.getBoolean("incognito", false) ? R.drawable.ic_incognito_enabled : R.drawable.ic_incognito);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_incognito) {
            // Flipping incognito also changes savingTabs, so tab persistence stops or resumes from
            // the next check. invalidateOptionsMenu makes onPrepareOptionsMenu redraw the icon.
            preferences.edit().putBoolean("incognito", !preferences.getBoolean("incognito", false)).apply();
            invalidateOptionsMenu();
        } else if (id == R.id.menu_new_tab) {
            newTab();
        } else if (id == R.id.menu_tabs) {
            showTabOverview();
        } else if (id == R.id.menu_bookmarks || id == R.id.menu_history) {
            // flag 0 opens bookmarks and 1 opens history.
            startActivity(new Intent(this, HistoryBookmarksActivity.class).putExtra("flag", id == R.id.menu_bookmarks ? 0 : 1));
        } else if (id == R.id.menu_favourites) {
            startActivity(new Intent(this, ManagerFavoriteWebActivity.class));
        } else if (id == R.id.menu_add_favourite) {
            addFavourite();
        } else if (id == R.id.menu_new_bookmark) {
            // The home tab has no page, so the bookmark form opens with an empty title and URL.
            NinjaWebView page = currentTab instanceof NinjaWebView ? (NinjaWebView) currentTab : null;
            // The title and URL travel as query parameters of the intent's data URI.
            startActivity(new Intent(this, NewWebActivity.class).setData(new Uri.Builder()
                    .appendQueryParameter("title", page == null ? "" : page.getAlbumTitle())
                    .appendQueryParameter("url", page == null ? "" : page.getUrl()).build()));
        } else if (id == R.id.menu_private_sites) {
            startActivity(new Intent(this, PrivateSiteActivity.class));
        } else if (id == R.id.menu_clear_history) {
            showClearHistoryDialog();
        } else if (id == R.id.menu_downloads) {
            startActivity(new Intent(this, DownloadActivity.class));
        } else if (id == R.id.menu_settings) {
            startActivity(new Intent(this, SettingActivity.class));
        } else {
            // Unknown items fall through to super. Every handled item returns true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * The go key of a text field: its text opens in the current tab.
     */
    public boolean handleDialogEditorAction(EditText text, DownloadItem2 item, TimeItemAdapter list, AlertDialog dialog, int actionId) {
        // Any other action returns false, so the editor's default handling still runs.
        if (actionId != EditorInfo.IME_ACTION_GO) {
            return false;
        }
        // The item, list and dialog arguments are not used; only the text and the action matter.
        suggestionContainer.setVisibility(View.GONE);
        updateInputView(text);
        loadUrl(text.getText().toString());
        return true;
    }

    /**
     * The favourite pages the home tab shows (prefs file "pref", key "webpage"); the last two
     * entries are its bookmarks and favourites tiles.
     */
    public void showFavourites() {
        // An empty string means nothing has been saved, so the two tiles are created fresh.
        String json = new AppPrefs(this).prefs.getString("webpage", "");
        if (json.isEmpty()) {
            favourites = new ArrayList<>();
            favourites.add(new WebItem(getString(R.string.set_bookmark_title), "", null));
            favourites.add(new WebItem(getString(R.string.favourites), "", null));
        } else {
            favourites = new Gson().fromJson(json, new TypeToken<ArrayList<WebItem>>() {
            }.getType());
        }
        // A new adapter is built on every call, so the grid always reflects the current favourites
        // list.
        homeGrid.setAdapter(new WebItemAdapter(this, R.layout.web_item, favourites));
    }

    public void addFavourite() {
        // Only a page tab can be added. On the home tab nothing happens.
        if (currentTab instanceof NinjaWebView) {
            NinjaWebView page = (NinjaWebView) currentTab;
            // Example: with only the two tiles (size 2), the page goes in at index 0, ahead of
            // them. The list is then saved as JSON and the grid is rebuilt from prefs.
            favourites.add(favourites.size() - 2, new WebItem(page.getAlbumTitle(), page.getUrl(), null));
            new AppPrefs(this).saveWebpage(new Gson().toJson(favourites));
            showFavourites();
        }
    }

    public void onFavouriteClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: with 5 entries, position 3 opens HistoryBookmarksActivity, position 4 opens
        // ManagerFavoriteWebActivity, and positions 0–2 load their URLs.
        if (position == favourites.size() - 2) {
            startActivity(new Intent(this, HistoryBookmarksActivity.class));
        } else if (position == favourites.size() - 1) {
            startActivity(new Intent(this, ManagerFavoriteWebActivity.class));
        } else {
            loadUrl(favourites.get(position).url);
        }
    }

    public boolean savingTabs() {
        // Needs both the save-tabs preference on and incognito off. Turning incognito on switches
        // all tab handling to memory only.
        return AppPrefs.getSaveTabs(this) && !preferences.getBoolean("incognito", false);
    }

    /**
     * An address loads as it is (http is added to a bare host); other words go to the search
     * engine the settings name, the custom one when its choice is "5".
     */
    public void loadUrl(String text) {
        String url = text.trim();
        if (url.isEmpty()) {
            return;
        }
        // Example: "cats and dogs" has spaces, so with engine choice "0" it becomes search_url
        // followed by "cats+and+dogs". Text that isValidUrl accepts, with no spaces, skips the
        // search and is loaded as an address.
        if (!AppUtils.isValidUrl(url) || url.contains(" ")) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            String engine = getString(R.string.search_url);
            if ("5".equals(prefs.getString(getString(R.string.sp_search_engine), "0"))) {
                engine = prefs.getString(getString(R.string.sp_search_engine_custom), engine);
            }
            try {
                // URLEncoder turns spaces into + and escapes reserved characters. UTF-8 is always
                // available, so the catch below should not be reached.
                url = engine + URLEncoder.encode(url, "UTF-8");
            } catch (IOException e) {
                return;
            }
        } else if (!url.contains("://")) {
            // Any existing scheme is kept; only text without "://" gets http.
            url = "http://" + url;
        }
        loadTabUrl(url);
    }

    /**
     * Loads the address in the current tab; the home tab gives its place to a new page.
     */
    public void loadTabUrl(String url) {
        NinjaWebView webView;
        if (currentTab instanceof NinjaWebView) {
            webView = (NinjaWebView) currentTab;
        } else {
            webView = newWebView();
            // Example: at start the home layout is at index 0 and is replaced in place by the
            // page. After a saved-tabs newTab the home layout is current but not in tabs, so
            // indexOf gives -1 and the page is appended.
            int index = tabs.indexOf(currentTab);
            if (index < 0) {
                tabs.add(webView);
            } else {
                tabs.set(index, webView);
            }
            showTab(webView, false, true, false);
        }
        // The bar shows the address before the load starts.
        urlInput.setText(url);
        webView.loadUrl(url);
    }

    public NinjaWebView newWebView() {
        // Every new page gets the download listener and is registered, so destroyAll in onDestroy
        // reaches it.
        NinjaWebView webView = new NinjaWebView(this, this);
        webView.setDownloadListener(new BrowserDownloadListener(this, this));
        WebViewRegistry.addWebView(webView);
        return webView;
    }

    /** Downloads the file into the folder the panel shows (the download folder, unless another was picked). */
    public void handleDownloadUrl(String url) {
        // The folder shown in the panel is saved as the download location before the download
        // starts.
        AppPrefs.setLocationDownload(this, selectedPath);
        AppUtils.startDownload(this, url, null, null);
        // Collapsing fires the slide listener, which resets the panel flags and shows the
        // collapsed bar.
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    public void newTab() {
        if (savingTabs()) {
            // Example: with 3 rows, the new row is "3" and currentTabPosition becomes 3, which
            // updateProgress then writes to. tabs itself is not changed in this mode.
            int position = tabsDatabase.getTabCount();
            tabsDatabase.insertTab(String.valueOf(position), null, null, "null");
            SearchSuggestions.currentTabPosition = position;
            currentTab.deactivate();
            currentTab = (AlbumInterface) homeLayout;
            homeLayout.setVisibility(View.VISIBLE);
            webLayout.setVisibility(View.GONE);
        } else {
            // The home layout is added only if missing, so repeated new tabs reuse it instead of
            // stacking copies.
            if (!tabs.contains((AlbumInterface) homeLayout)) {
                tabs.add((AlbumInterface) homeLayout);
            }
            showTab((AlbumInterface) homeLayout, false, true, false);
        }
        urlInput.setText("");
        hideTabOverview();
        refreshTabViews();
    }

    /**
     * Puts the tab in front: a page goes into the web layout, the home tab shows the home layout.
     */
    public void showTab(AlbumInterface album, boolean anim, boolean expand, boolean capture) {
        // Only a different tab is deactivated, so showing the current tab again does not switch it
        // off.
        if (currentTab != null && currentTab != album) {
            currentTab.deactivate();
        }
        currentTab = album;
        album.activate();
        if (album instanceof NinjaWebView) {
            NinjaWebView webView = (NinjaWebView) album;
            // The web layout holds one page at a time. Other views are removed, and the page is
            // detached from any old parent first, because adding a view that still has a parent
            // throws.
            if (webView.getParent() != webLayout) {
                ((ViewGroup) webLayout).removeAllViews();
                if (webView.getParent() != null) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                ((ViewGroup) webLayout).addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            webLayout.setVisibility(View.VISIBLE);
            homeLayout.setVisibility(View.GONE);
            urlInput.setText(webView.getUrl());
        } else {
            webLayout.setVisibility(View.GONE);
            homeLayout.setVisibility(View.VISIBLE);
            urlInput.setText("");
        }
        updateTabCount();
    }

    @Override
    public void closeAlbum(AlbumInterface album) {
        // The index is taken before removal, so the tab to its left can be shown.
        int index = tabs.indexOf(album);
        tabs.remove(album);
        if (album instanceof NinjaWebView) {
            ((ViewGroup) webLayout).removeView((View) album);
            WebViewRegistry.removeWebView(album);
        }
        // An empty list gets the home layout back, so there is always a tab to show.
        if (tabs.isEmpty()) {
            tabs.add((AlbumInterface) homeLayout);
        }
        if (album == currentTab) {
            // Example: closing the current tab at index 2 shows what is now index 1. Closing index
            // 0 shows the new index 0, which was the second tab.
            showTab(tabs.get(Math.max(0, index - 1)), false, true, false);
        }
        refreshTabViews();
    }

    public void refreshTabViews() {
        tabsAdapter.notifyDataSetChanged();
        updateTabCount();
    }

    public void updateTabCount() {
        // The count comes from the adapter, so it matches what the pager shows.
        tabCountView.setText(String.valueOf(tabsAdapter.getCount()));
    }

    public void showTabOverview() {
        SearchSuggestions.tabTapHandled = 0;
        tabsAdapter.notifyDataSetChanged();
        // Saved tabs use the database position; otherwise the list index is used. A -1 (current
        // tab not in tabs) is raised to 0 below.
        int index = savingTabs() ? SearchSuggestions.currentTabPosition : tabs.indexOf(currentTab);
        viewPager.setCurrentItem(Math.max(0, index));
        tabOverview.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        bottomSheet.setVisibility(View.GONE);
    }

    public void hideTabOverview() {
        tabOverview.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        bottomSheet.setVisibility(View.VISIBLE);
    }

    /**
     * Writes a tab's picture under filesDir/screenshot for the tab switcher.
     */
    public void saveScreenshot(Bitmap bitmap, String name) {
        File folder = new File(getFilesDir(), "screenshot");
        // The result of mkdirs is not checked. If the folder cannot be made, opening the file
        // below fails with an IOException, which is caught.
        folder.mkdirs();
        // try-with-resources closes the stream even if compress fails. For PNG, the quality value
        // of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Typing in the address bar: the suggestions for what is typed.
     */
    public void showSuggestions(String query) {
        // Each change starts another load task. The list stays visible until the go key hides it.
        suggestionContainer.setVisibility(View.VISIBLE);
        new SuggestionLoadTask(this).execute(query);
    }

    /**
     * A chosen suggestion: it opens in the current tab, as the go key does.
     */
    public void onQueryChanged(String query) {
        // Focus is cleared first, so the setText inside loadTabUrl does not reopen the
        // suggestions.
        updateInputView(urlInput);
        loadUrl(query);
    }

    public void updateInputView(EditText input) {
        input.clearFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    @Override
    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
        // Example: 40 shows the bar at 40. 100 hides it and runs the finishing steps below.
        progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
        if (progress >= 100 && currentTab instanceof NinjaWebView) {
            NinjaWebView webView = (NinjaWebView) currentTab;
            if (pageMode == 1) {
                pageMode = 0;
                infoLayout.setVisibility(View.GONE);
                webLayout.setVisibility(View.VISIBLE);
            }
            if (savingTabs()) {
                // The saved tab keeps its page and a picture of it.
                String position = String.valueOf(SearchSuggestions.currentTabPosition);
                // A time-based name gives each capture a new file, which the tab's database row
                // then points to.
                String name = System.currentTimeMillis() + ".png";
                // RGB_565 drops alpha and uses half the memory of ARGB_8888 for the cover picture.
                saveScreenshot(AppUtils.captureView(webView, NinjaWebView.COVER_WIDTH, NinjaWebView.COVER_HEIGHT, false, Bitmap.Config.RGB_565), name);
                tabsDatabase.updateUrl(position, webView.getUrl());
                tabsDatabase.updateImageName(position, name);
            }
        }
    }

    @Override
    public void onHistoryUpdated() {
    }

    public void showClearHistoryDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(R.string.clearBookmarks_dialog)
                .positiveText(getString(R.string.ok))
                .negativeText(getString(R.string.cancel))
                .build();
        dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new ClearHistoryClickListener(this, allSuggestions, this, dialog));
        dialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    public void clearHistory(List items, HistoryCallback callback, MaterialDialog dialog) {
        // Order: stored history is cleared first, then the given list, then the callback refreshes
        // the suggestion view, and the dialog closes last.
        AppUtils.clearHistory(this);
        items.clear();
        callback.onHistoryCleared();
        dialog.dismiss();
    }

    @Override
    public void onHistoryCleared() {
        suggestions.clear();
        suggestionAdapter.notifyDataSetChanged();
    }

    /**
     * A page opens a new window: it becomes a new tab.
     */
    @Override
    public void onCreateView(WebView view, Message resultMsg) {
        // The new page must exist and be shown before it is passed back through the transport.
        // sendToTarget then lets the opening page carry on with it as its new window.
        NinjaWebView webView = newWebView();
        tabs.add(webView);
        showTab(webView, false, true, false);
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(webView);
        resultMsg.sendToTarget();
        refreshTabViews();
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // The view is kept so that Back and onHideCustomView can remove it. It is added to the
        // decor view, so it covers the whole window.
        customView = view;
        customViewCallback = callback;
        ((ViewGroup) getWindow().getDecorView()).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onShowCustomViewWithOrientation(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
        // The orientation is set before the view is shown.
        setRequestedOrientation(requestedOrientation);
        onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        // Guarded, so a second hide does nothing. The page's callback is told only after the view
        // is removed.
        if (customView != null) {
            ((ViewGroup) getWindow().getDecorView()).removeView(customView);
            customView = null;
            customViewCallback.onCustomViewHidden();
        }
    }

    @Override
    public void showFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        this.filePathCallback = filePathCallback;
        // createIntent builds the chooser from the page's request. The answer returns in
        // onActivityResult under REQUEST_FILE_CHOOSER.
        startActivityForResult(fileChooserParams.createIntent(), REQUEST_FILE_CHOOSER);
    }

    /**
     * Once the user allows the camera, the QR button's scanner opens; a storage grant opens the
     * cleaner that asked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked.
        if (requestCode == 23 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(this, ScanQRActivity.class), 94);
        }
        // Every result, including 23, is also passed to AppHelper.
        AppHelper.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE_CHOOSER && filePathCallback != null) {
            // parseResult gives null when the chooser was cancelled, and the page is told that
            // too.
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
        // The QR scanner hands back a scanned URL.
        if (requestCode == 94 && resultCode == RESULT_OK && data != null) {
            // The scanned text goes through loadUrl, so text that is not an address becomes a
            // search.
            loadUrl(data.getStringExtra("result"));
        }
    }
}
