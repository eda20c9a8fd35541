/*
 * Puts history entries under a heading for an expandable list: the title is the parent row, the
 * entries its children.
 */
package com.welrozo.easy.browser.model;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * Expandable group whose title heads a list of HistoryEntry children.
 */
public class HistoryGroup extends ExpandableGroup<HistoryEntry> {
    public HistoryGroup(String title, List<HistoryEntry> items) {
        super(title, items);
    }
}
