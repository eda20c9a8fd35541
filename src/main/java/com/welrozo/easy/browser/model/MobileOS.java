package com.welrozo.easy.browser.model;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * Expandable group whose title heads a list of Phone children.
 */
public class MobileOS extends ExpandableGroup<Phone> {
    public MobileOS(String title, List<Phone> items) {
        super(title, items);
    }
}
