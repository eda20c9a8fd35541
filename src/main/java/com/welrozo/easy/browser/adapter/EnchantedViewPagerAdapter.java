/*
 * A pager adapter backed by a public raw list that callers may share; removing an entry drops it
 * by index and tells the pager to recount.
 */
package com.welrozo.easy.browser.adapter;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * A pager adapter over a list whose pages can be removed; each page is tagged
 * ENCHANTED_VIEWPAGER_POSITION followed by its position.
 */
public abstract class EnchantedViewPagerAdapter extends PagerAdapter {
    public List items;

    public EnchantedViewPagerAdapter(List items) {
        this.items = items;
    }

    public void removeItem(int position) {
        // An out-of-range position makes List.remove throw before any notification runs.
        items.remove(position);
        notifyDataSetChanged();
    }
}
