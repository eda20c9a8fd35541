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
    public int currentPage;
    public ViewPager guidePager;
    public final ArrayList<View> pageViews = new ArrayList<>();
    public final ArrayList<ImageView> pageIcons = new ArrayList<>();

    public static final void onNextButtonClick(GuideActivity guideActivity, View view) {
        Preconditions.checkNotNullParameter(guideActivity, "this$0");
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
        if (!getIntent().getBooleanExtra("guide_activity.from_main_activity", false)) {
            DownloadHelper.openSplashScreen();
        }
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_guide);
        View findViewById = findViewById(R.id.guide_pager);
        Preconditions.checkNotNullExpressionValue(findViewById, "findViewById(R.id.guide_pager)");
        this.guidePager = (ViewPager) findViewById;
        this.pageViews.add(LayoutInflater.from(this).inflate(R.layout.guide_page_1, (ViewGroup) null));
        this.pageViews.add(LayoutInflater.from(this).inflate(R.layout.guide_page_2, (ViewGroup) null));
        this.pageViews.add(LayoutInflater.from(this).inflate(R.layout.guide_page_3, (ViewGroup) null));
        this.pageViews.add(LayoutInflater.from(this).inflate(R.layout.guide_page_4, (ViewGroup) null));
        this.pageIcons.add(findViewById(R.id.guide_page_icon_1));
        this.pageIcons.add(findViewById(R.id.guide_page_icon_2));
        this.pageIcons.add(findViewById(R.id.guide_page_icon_3));
        this.pageIcons.add(findViewById(R.id.guide_page_icon_4));
        ViewPager viewPager = this.guidePager;
        if (viewPager != null) {
            viewPager.setAdapter(new PagerAdapter() {
                @Override
                public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
                    Preconditions.checkNotNullParameter(viewGroup, "container");
                    Preconditions.checkNotNullParameter(obj, "object");
                    ArrayList arrayList = GuideActivity.this.pageViews;
                    viewGroup.removeView((View) arrayList.get(i));
                }

                @Override
                public int getCount() {
                    ArrayList arrayList = GuideActivity.this.pageViews;
                    return arrayList.size();
                }

                @Override
                public Object instantiateItem(ViewGroup viewGroup, int i) {
                    Preconditions.checkNotNullParameter(viewGroup, "container");
                    ArrayList arrayList = GuideActivity.this.pageViews;
                    Object obj = arrayList.get(i);
                    Preconditions.checkNotNullExpressionValue(obj, "pageList[position]");
                    View view = (View) obj;
                    viewGroup.addView(view);
                    return view;
                }

                @Override
                public boolean isViewFromObject(View view, Object obj) {
                    Preconditions.checkNotNullParameter(view, "view");
                    Preconditions.checkNotNullParameter(obj, "object");
                    return Preconditions.areEqual(view, obj);
                }

                @Override
                public void setPrimaryItem(ViewGroup viewGroup, int i, Object obj) {
                    Preconditions.checkNotNullParameter(viewGroup, "container");
                    Preconditions.checkNotNullParameter(obj, "object");
                    GuideActivity.this.currentPage = i;
                    ArrayList arrayList = GuideActivity.this.pageIcons;
                    Iterator it = arrayList.iterator();
                    int i2 = 0;
                    while (it.hasNext()) {
                        ImageView imageView = (ImageView) it.next();
                        int i3 = i2 + 1;
                        // Guards against the index counter overflowing
                        if (i2 < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        imageView.setImageResource(i2 == i ? R.drawable.select_guide_page : R.drawable.unselect_guide_page);
                        i2 = i3;
                    }
                    ((TextView) GuideActivity.this.findViewById(R.id.next_button_text)).setText(i == 3 ? GuideActivity.this.getString(R.string.guide_text_finish) : GuideActivity.this.getString(R.string.guide_text_next));
                    super.setPrimaryItem(viewGroup, i, obj);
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
