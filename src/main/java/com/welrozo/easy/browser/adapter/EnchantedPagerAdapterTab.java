/*
 * Builds one pager page per browser tab, showing a thumbnail, and a title in some modes, and
 * routing taps and closes to tab controllers. Two settings decide where page data comes from: the
 * save-tabs preference and the "incognito" flag in the "setting" preferences. With save-tabs off,
 * or in incognito, pages are indexed into the in-memory album list. Otherwise they read database
 * rows and screenshot files. Pages are closed by the close button or by a vertical swipe. Both
 * paths reload tabs from the database, and because getItemPosition returns POSITION_NONE, the
 * pager rebuilds every page after notifyDataSetChanged. Taps are gated by the shared static
 * SearchSuggestions.tabTapHandled.
 */
package com.welrozo.easy.browser.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.welrozo.easy.browser.R;
import com.welrozo.easy.browser.activity.BrowserActivity;
import com.welrozo.easy.browser.newimpl.OnSwipeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AlbumInterface;
import unnamed.AppPrefs;
import unnamed.BrowserController;
import unnamed.BrowserTabController;
import unnamed.SearchSuggestions;
import unnamed.StringPair;
import unnamed.TabDatabaseHelper;
import unnamed.TabActionListener;

public class EnchantedPagerAdapterTab extends EnchantedViewPagerAdapter {
    public GestureDetectorCompat detector;
    public Activity context;
    /**
     * Replaced by a new BrowserTabController on every instantiateItem call, so all pages' handlers
     * share the most recently created instance. It stays null until the first page is
     * instantiated, and onPageClicked and onCloseClicked rely on it.
     */
    public TabActionListener tabController;
    public LayoutInflater inflater;
    public List<AlbumInterface> list;
    public BrowserController browserController;
    public BrowserActivity browserActivity;
    public ArrayList<StringPair> storedTabs;
    public TabDatabaseHelper databaseHelper;
    public SharedPreferences sharedPreferences;

    public EnchantedPagerAdapterTab(List<AlbumInterface> list, BrowserController browserController, Activity context, ArrayList<StringPair> tabs, TabDatabaseHelper tabDatabase, BrowserActivity browserActivity) {
        // The parent receives the tabs passed in, while this class keeps its own copy read from
        // the database.
        super(tabs);
        this.context = context;
        this.list = list;
        this.browserController = browserController;
        this.inflater = LayoutInflater.from(context);
        this.browserActivity = browserActivity;
        // Loaded from the database, while the parent class receives tabs. getCount and the close
        // paths reload this field before using it.
        this.storedTabs = tabDatabase.getAllTabs();
        this.databaseHelper = tabDatabase;
        // Only the "incognito" key is read here, and it is looked up on every call rather than
        // cached, so a change applies the next time a method runs.
        sharedPreferences = context.getSharedPreferences("setting", Activity.MODE_PRIVATE);
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // The page root is removed by reference and cast to RelativeLayout, matching what
        // instantiateItem adds.
        viewGroup.removeView((RelativeLayout) obj);
        
    }

    /**
     * Page count rules. Save-tabs on with incognito gives list.size(). Save-tabs on without
     * incognito gives the number of stored tabs, at least 1, so the pager always has a page.
     * Save-tabs off gives 1 while SearchSuggestions.saveTabsToggled, otherwise list.size().
     */
    @Override
    public int getCount() {
        boolean saveTabs = AppPrefs.getSaveTabs(context);
        if (saveTabs) {
            boolean incognito = sharedPreferences.getBoolean("incognito", false);
            if (incognito)
                return list.size();
            storedTabs = databaseHelper.getAllTabs();
            if (storedTabs.size() > 0) {
                return storedTabs.size();
            } else {
                return 1;
            }

        } else {
            if (SearchSuggestions.saveTabsToggled) {
                return 1;
            } else {
                return list.size();
            }
        }
    }


    /**
     * SearchSuggestions.tabTapHandled works as a one-shot gate. Only a tap made while it is 0 selects a
     * tab, and the tap then sets it to 1. Later taps do nothing until it is set back to 0.
     */
    public void onPageClicked(int i, View view) {
        if (SearchSuggestions.tabTapHandled == 0)
            tabController.onTabSelected(i);

        SearchSuggestions.tabTapHandled = 1;
    }

    @Override
    public Object instantiateItem(final ViewGroup viewGroup, final int i) {
        // A fresh controller is built for each page, but it is stored in the shared field, not
        // kept per page.
        tabController = new BrowserTabController(browserActivity);

        // With a null root the attach flag has no effect, so the view is added to the pager
        // manually further down.
        View inflate = this.inflater.inflate(R.layout.item_process_adapter, null, true);
        TextView textView = inflate.findViewById(R.id.titletxt);
        ImageView imageView = inflate.findViewById(R.id.pageimage);
        RelativeLayout relativeLayout = inflate.findViewById(R.id.close_layout);
        final RelativeLayout dimback = inflate.findViewById(R.id.ll_dim_back);
        // Each page gets its own detector, which captures position i for taps and swipes.
        GestureDetectorCompat detector = new GestureDetectorCompat(context, new OnSwipeListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                if (SearchSuggestions.tabTapHandled == 0)
                    tabController.onTabSelected(i);

                SearchSuggestions.tabTapHandled = 1;
                return true;
            }

            @Override
            public boolean onSwipe(Direction direction) {

                // Up and down swipes behave the same. They start an 800 ms fade on the pager, hide
                // the dim overlay, then close the tab using the onCloseClicked rules.
                if (direction == Direction.up) {
                    Transition transition = new Fade();
                    transition.setDuration(800);
                    TransitionManager.beginDelayedTransition(viewGroup, transition);
                    dimback.setVisibility(View.INVISIBLE);
                    boolean saveTabs = AppPrefs.getSaveTabs(context);
                    if (!saveTabs) {
                        // In this mode position i indexes the album list directly, so i must be
                        // below list.size().
                        browserController.closeAlbum(list.get(i));
                    } else {
                        boolean incognito = sharedPreferences.getBoolean("incognito", false);
                        if (incognito)
                            browserController.closeAlbum(list.get(i));
                        else {
                            storedTabs = databaseHelper.getAllTabs();
                            // With exactly one stored tab, removeItem is skipped, so the adapter's
                            // list is not shrunk below one. With zero stored tabs, nothing is
                            // closed.
                            if (storedTabs.size() == 1) {
                                tabController.closeTab(i);
                            } else if (storedTabs.size() > 1) {
                                removeItem(i);
                                tabController.closeTab(i);
                            }
                        }
                    }
                }

                if (direction == Direction.down) {
                    Transition transition = new Fade();
                    transition.setDuration(800);
                    TransitionManager.beginDelayedTransition(viewGroup, transition);
                    dimback.setVisibility(View.INVISIBLE);
                    boolean saveTabs = AppPrefs.getSaveTabs(context);
                    if (!saveTabs) {
                        browserController.closeAlbum(list.get(i));
                    } else {
                        boolean incognito = sharedPreferences.getBoolean("incognito", false);
                        if (incognito)
                            browserController.closeAlbum(list.get(i));
                        else {
                            storedTabs = databaseHelper.getAllTabs();
                            if (storedTabs.size() == 1) {
                                tabController.closeTab(i);
                            } else if (storedTabs.size() > 1) {
                                removeItem(i);
                                tabController.closeTab(i);
                            }
                        }
                    }
                }

                return true;
            }
        });
        // Returning true consumes every touch on the page. Taps on the page therefore reach
        // selection through onSingleTapConfirmed rather than the click listener set below, while
        // the close layout, as a child, still receives its own touches first.
        inflate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                detector.onTouchEvent(motionEvent);
                return true;
            }
        });
        // Picks the thumbnail source using the same save-tabs and incognito branches as getCount.
        boolean saveTabs = AppPrefs.getSaveTabs(context);
        if (!saveTabs) {
            AlbumInterface album = list.get(i);
            // A tab titled exactly "Home" shows the globe drawable centred, with Glide's disk and
            // memory caches skipped. Any other title shows its cover bitmap stretched to fit.
            if (album.getAlbumTitle().equals("Home")) {
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                Glide.with(context)
                        .load(R.drawable.ic_globe)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                        .into(imageView);
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageBitmap(album.getAlbumCover());
            }
            textView.setText(album.getAlbumTitle());
        } else {
            boolean incognito = sharedPreferences.getBoolean("incognito", false);
            if (incognito) {
                AlbumInterface album = list.get(i);
                // This branch leaves the scale type as inflated and never sets the title text.
                if (album.getAlbumTitle().equals("Home")) {
                    Glide.with(context)
                            .load(R.drawable.ic_globe)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                            .into(imageView);
                } else {
                    imageView.setImageBitmap(album.getAlbumCover());
                }
            } else {
                // Rows are looked up by the position as a string: position 3 queries "3". A null
                // URL means there is no page for that row, and the globe is shown.
                String url = databaseHelper.getUrl(String.valueOf(i));
                if (url == null)
                    Glide.with(context)
                            .load(R.drawable.ic_globe)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                            .into(imageView);
                else {
                    // Screenshots are expected at filesDir/screenshot/<image name>. If the file is
                    // missing, the ImageView keeps its inflated content, and no title is set in
                    // this branch.
                    File file = new File(context.getFilesDir().getAbsoluteFile() + File.separator + "screenshot/" + databaseHelper.getImageName(String.valueOf(i)));
                    if (file.exists()) {
                        Glide.with(context)
                                .load(context.getFilesDir().getAbsoluteFile() + File.separator + "screenshot/" + databaseHelper.getImageName(String.valueOf(i)))
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                                .into(imageView);
                    }
                }

            }
        }


        // The close button runs the same close rules as a vertical swipe.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onCloseClicked(i, view);
            }
        });
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onPageClicked(i, view);
            }
        });

        // Tags the page with its position, for example position 2 gives
        // "ENCHANTED_VIEWPAGER_POSITION2".
        inflate.setTag("ENCHANTED_VIEWPAGER_POSITION" + i);
        viewGroup.addView(inflate);
        return inflate;
    }

    /**
     * Reports true for the four named directions and false for any other, and performs no action
     * itself.
     */
    public OnSwipeListener onSwipeListener = new OnSwipeListener() {
        @Override
        public boolean onSwipe(Direction direction) {
            if (direction == Direction.left || direction == Direction.right || direction == Direction.up || direction == Direction.down) {


                return true;
            } else {
                return false;
            }
        }
    };

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // A page matches its key object only when they are the same instance, since
        // instantiateItem returns the inflated view as the key.
        return view == ((RelativeLayout) obj);
    }

    /**
     * Without save-tabs, or in incognito, the album at position i is closed through
     * browserController. Otherwise the stored-tab count decides whether removeItem runs before
     * closeTab. The view argument is not read.
     */
    public void onCloseClicked(int i, View view) {
        boolean saveTabs = AppPrefs.getSaveTabs(context);
        if (!saveTabs) {
            browserController.closeAlbum(list.get(i));
        } else {
            boolean incognito = sharedPreferences.getBoolean("incognito", false);
            if (incognito)
                browserController.closeAlbum(list.get(i));
            else {
                storedTabs = databaseHelper.getAllTabs();
                if (storedTabs.size() == 1) {
                    tabController.closeTab(i);
                } else if (storedTabs.size() > 1) {
                    // removeItem runs first, so the pager is notified before the controller closes
                    // the tab.
                    removeItem(i);
                    tabController.closeTab(i);
                }
            }
        }

    }

    @Override
    public void removeItem(int i) {
        boolean saveTabs = AppPrefs.getSaveTabs(context);
        // Does nothing when save-tabs is off. Otherwise it drops index i from a freshly loaded
        // list and notifies the pager. The next getCount reloads storedTabs, so the count reported
        // comes from the database.
        if (saveTabs) {
            storedTabs = databaseHelper.getAllTabs();
            // This removes by index. A position outside the list's size throws
            // IndexOutOfBoundsException.
            storedTabs.remove(i);
            notifyDataSetChanged();
        }
    }

    // Every page is recreated on notifyDataSetChanged
    @Override
    public int getItemPosition(Object obj) {
        return POSITION_NONE;
    }
}
