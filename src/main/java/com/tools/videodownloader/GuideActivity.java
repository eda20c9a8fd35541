/*
 * Shows a four-page introduction in a ViewPager whose adapter hands out views inflated once in
 * onCreate and kept in pageViews. The adapter's setPrimaryItem is the one place that records
 * currentPage, highlights the matching dot in pageIcons and switches the button text. The next
 * button and back both act on that state. Leaving the guide opens the splash screen first unless
 * the launching intent set the from_main_activity extra to true.
 */
package com.tools.videodownloader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

import unnamed.DownloadHelper;
import unnamed.Preconditions;

public final class GuideActivity extends AppCompatActivity {
    /**
     * Index of the page the pager last reported as primary; only setPrimaryItem assigns it.
     */
    public int currentPage;
    public ViewPager guidePager;
    /**
     * Pages and indicator icons are added in the same order, so index i in both lists refers to
     * the same page.
     */
    public final ArrayList<View> pageViews = new ArrayList<>();
    public final ArrayList<ImageView> pageIcons = new ArrayList<>();

    /**
     * Reads currentPage, so it relies on setPrimaryItem having run for the page now on screen.
     */
    public static final void onNextButtonClick(GuideActivity guideActivity, View view) {
        Preconditions.checkNotNullParameter(guideActivity, "this$0");
        // Not yet on the last page, so slide forward with animation; with four pages, currentPage
        // 2 moves to 3 and the following click leaves instead.
        if (guideActivity.currentPage != guideActivity.pageViews.size() - 1) {
            ViewPager viewPager = guideActivity.guidePager;
            if (viewPager == null) {
                Preconditions.throwUninitializedPropertyAccessException("guidePager");
                throw null;
            }
            viewPager.setCurrentItem(guideActivity.currentPage + 1, true);
            return;
        }
        // Opened from the settings, the guide only closes.
        if (!guideActivity.getIntent().getBooleanExtra("guide_activity.from_main_activity", false)) {
            DownloadHelper.openSplashScreen();
        }
        guideActivity.finish();
    }

    @Override
    public void onBackPressed() {
        // Same exit rule as the last-page click: the splash screen opens unless the guide was
        // started with the from_main_activity extra set.
        if (!getIntent().getBooleanExtra("guide_activity.from_main_activity", false)) {
            DownloadHelper.openSplashScreen();
        }
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_guide);
        View pagerView = findViewById(R.id.guide_pager);
        Preconditions.checkNotNullExpressionValue(pagerView, "findViewById(R.id.guide_pager)");
        this.guidePager = (ViewPager) pagerView;
        // Inflated with no parent so the adapter can attach each view to the pager itself; the
        // views live as long as the activity.
        this.pageViews.add(LayoutInflater.from(this).inflate(R.layout.guide_page_1, null));
        this.pageViews.add(LayoutInflater.from(this).inflate(R.layout.guide_page_2, null));
        this.pageViews.add(LayoutInflater.from(this).inflate(R.layout.guide_page_3, null));
        this.pageViews.add(LayoutInflater.from(this).inflate(R.layout.guide_page_4, null));
        // The dots come from the activity layout, not from the page layouts.
        this.pageIcons.add(findViewById(R.id.guide_page_icon_1));
        this.pageIcons.add(findViewById(R.id.guide_page_icon_2));
        this.pageIcons.add(findViewById(R.id.guide_page_icon_3));
        this.pageIcons.add(findViewById(R.id.guide_page_icon_4));
        ViewPager viewPager = this.guidePager;
        if (viewPager != null) {
            viewPager.setAdapter(new PagerAdapter() {
                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    Preconditions.checkNotNullParameter(container, "container");
                    Preconditions.checkNotNullParameter(object, "object");
                    // Only detaches the view; it stays in pageViews and is added back unchanged
                    // when the page comes into range again.
                    container.removeView(GuideActivity.this.pageViews.get(position));
                }

                @Override
                public int getCount() {
                    return GuideActivity.this.pageViews.size();
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    Preconditions.checkNotNullParameter(container, "container");
                    View view = GuideActivity.this.pageViews.get(position);
                    Preconditions.checkNotNullExpressionValue(view, "pageList[position]");
                    container.addView(view);
                    // Returning the view itself as the page key is what lets isViewFromObject use
                    // plain equality.
                    return view;
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    Preconditions.checkNotNullParameter(view, "view");
                    Preconditions.checkNotNullParameter(object, "object");
                    return Preconditions.areEqual(view, object);
                }

                @Override
                public void setPrimaryItem(ViewGroup container, int position, Object object) {
                    Preconditions.checkNotNullParameter(container, "container");
                    Preconditions.checkNotNullParameter(object, "object");
                    // Runs each time the primary page is set, so the dots and the button text
                    // refresh after every swipe or button tap.
                    GuideActivity.this.currentPage = position;
                    Iterator<ImageView> it = GuideActivity.this.pageIcons.iterator();
                    int index = 0;
                    while (it.hasNext()) {
                        ImageView imageView = it.next();
                        // Guards against the index counter overflowing
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        // Exactly one dot is marked: for position 1, icon 1 gets the selected
                        // drawable and icons 0, 2 and 3 the unselected one.
                        imageView.setImageResource(index == position ? R.drawable.select_guide_page : R.drawable.unselect_guide_page);
                        index++;
                    }
                    ((TextView) GuideActivity.this.findViewById(R.id.next_button_text)).setText(position == 3 ? GuideActivity.this.getString(R.string.guide_text_finish) : GuideActivity.this.getString(R.string.guide_text_next));
                    super.setPrimaryItem(container, position, object);
                }
            });
            findViewById(R.id.next_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    GuideActivity.onNextButtonClick(GuideActivity.this, view);
                }
            });
            return;
        }
        Preconditions.throwUninitializedPropertyAccessException("guidePager");
        throw null;
    }
}
