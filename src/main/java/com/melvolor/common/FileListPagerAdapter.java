/*
 * Pages a fixed array of fragment instances created elsewhere. Each title is a string resource id
 * that the stored context resolves. The page count is the length of items, and items and titles
 * share the same position index. So titles must be at least as long as items, or getPageTitle
 * throws ArrayIndexOutOfBoundsException.
 */
package com.melvolor.common;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import unnamed.BaseFragment;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FileListPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * This companion holds no members.
     */
    public static final class PagerAdapterCompanion {
        public PagerAdapterCompanion(DefaultConstructorMarker marker) {
        }
    }
    public static final PagerAdapterCompanion Companion = new PagerAdapterCompanion(null);
    public static final String TAG = "ui.main.tabs";

    public final Context context;

    public final BaseFragment[] items;

    public final Integer[] titles;

    public FileListPagerAdapter(Context context, FragmentManager fm, BaseFragment[] items, Integer[] titles) {
        super(fm);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(titles, "titles");
        // fm has already been passed to super(fm) before this check runs.
        Intrinsics.checkNotNull(fm);

        this.context = context;
        this.items = items;
        this.titles = titles;
    }

    public int getCount() {
        return this.items.length;
    }

    public Fragment getItem(int position) {
        // The same fragment instance is returned on every call for a position, and no new fragment
        // is created.
        return this.items[position];
    }

    public CharSequence getPageTitle(int position) {
        return this.context.getString(this.titles[position]);
    }
}
